// Stand-in for androidx.camera.core.ExposureState (CameraX): the stand-in camera's exposure
// compensation range (-4..4) and its current index.
package androidx.camera.core;

import android.util.Range;

public final class ExposureState {
    static final int MIN_INDEX = -4;
    static final int MAX_INDEX = 4;

    public int getExposureCompensationIndex() {
        return CameraScene.getExposureIndex();
    }

    public Range<Integer> getExposureCompensationRange() {
        return new Range<>(MIN_INDEX, MAX_INDEX);
    }

    public boolean isExposureCompensationSupported() {
        // Always true here, whereas CameraX reports whether the device supports it.
        return true;
    }
}
