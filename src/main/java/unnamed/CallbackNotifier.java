/*
 * Adapts a Kotlin Function1 to NotificationListener by passing each notification's subject to the
 * callback.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackNotifier extends NodeBase implements NotificationListener {
    public Function1 callback;

    @Override
    public final void onNotification(NotificationSubject daemon) {
        this.callback.invoke(daemon);
    }
}
