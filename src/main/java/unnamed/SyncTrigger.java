/*
 * Starts a background sync for a named store. It keeps a LazyHolder built from the context and
 * name, the set of pending entries, an executor, a listener and the context. schedule reads the
 * pending set and the context's readiness. When it goes ahead, it submits a new SyncTask that
 * refers back to this object. Otherwise it calls completed with null and submits nothing.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SyncTrigger implements SyncController, SyncInfo {
    public final LazyHolder store;
    public final Set pending;
    public final Executor executor;
    public final ValueProvider listener;
    public final Context context;

    public SyncTrigger(Context context, String name, Set pending,
                       ValueProvider listener, Executor executor) {
        this.store = new LazyHolder(new ContextTask(context, name, (byte) 1));
        this.pending = pending;
        this.executor = executor;
        this.listener = listener;
        this.context = context;
    }

    // Runs the background task only when someone is waiting for it and the context is ready.
    public final void schedule() {
        // An empty pending set ends here before the context is checked.
        if (this.pending.size() <= 0) {
            WidgetUtils.completed(null);
            return;
        }
        if (!EnumEntriesFactory.isContextReady(this.context)) {
            WidgetUtils.completed(null);
            return;
        }
        SyncTask task = new SyncTask(this, (byte) 1);
        WidgetUtils.callOn(executor, task);
    }
}
