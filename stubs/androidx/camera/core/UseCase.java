// Stand-in for androidx.camera.core.UseCase (CameraX): something bound to the camera.
package androidx.camera.core;

public abstract class UseCase {
    volatile boolean bound;

    /** Called by the camera provider stand-in when it binds or unbinds this use case. */
    public void onBind(boolean bound) {
        this.bound = bound;
    }
}
