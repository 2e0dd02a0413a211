// Stand-in for androidx.camera.core.Camera (CameraX): the camera a set of use cases is bound to.
package androidx.camera.core;

public interface Camera {
    CameraSelector getCameraSelector();

    default CameraControl getCameraControl() {
        return new CameraControl();
    }

    default CameraInfo getCameraInfo() {
        return new CameraInfo();
    }
}
