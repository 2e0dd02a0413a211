/*
 * Forwards initialization outcomes to a callback held only through a WeakReference, so this
 * listener does not keep the callback alive. Success and failure both call the same callback
 * method, and once the callback has been collected, both do nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakInitializationListener extends InitializationListener {
    public final WeakReference listenerRef;

    public WeakInitializationListener(InitializationCallback callback) {
        this.listenerRef = new WeakReference(callback);
    }

    @Override
    public final void onInitialized() {
        InitializationCallback callback = (InitializationCallback) this.listenerRef.get();
        if (callback != null) {
            callback.onEmojiCompatInitializedForSwitchText();
        }
    }

    @Override
    public final void onFailed() {
        InitializationCallback callback = (InitializationCallback) this.listenerRef.get();
        if (callback != null) {
            callback.onEmojiCompatInitializedForSwitchText();
        }
    }
}
