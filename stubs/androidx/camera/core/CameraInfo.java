// Stand-in for androidx.camera.core.CameraInfo (CameraX): what the stand-in camera can do.
package androidx.camera.core;

public final class CameraInfo {
    public ExposureState getExposureState() {
        return new ExposureState();
    }
}
