/*
 * Bundles a required Android Context with an optional DeepLinkCallbackFactory and an atomic slot
 * for shared state that starts empty.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class ContextHolder {
    public final Context context;
    public final DeepLinkCallbackFactory listener;
    public final AtomicReference state;

    public ContextHolder(Context context, DeepLinkCallbackFactory deepLinkCallbackFactory) {
        // A null context fails here at construction rather than on first use.
        if (context == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.listener = deepLinkCallbackFactory;
        this.state = new AtomicReference(null);
    }
}
