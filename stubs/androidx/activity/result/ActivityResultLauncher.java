// Stand-in for AndroidX's ActivityResultLauncher: starts the contract's activity for a result.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    /** Drops the registration: later results go nowhere. */
    public void unregister() {
    }
}
