// Stand-in for androidx.camera.core.CameraControl (CameraX): sets the stand-in camera's exposure
// compensation, which brightens or darkens what it sees.
package androidx.camera.core;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    public ListenableFuture<Integer> setExposureCompensationIndex(int value) {
        // Clamps out-of-range values into -4..4, whereas CameraX fails the future with
        // IllegalArgumentException.
        int index = Math.max(ExposureState.MIN_INDEX, Math.min(ExposureState.MAX_INDEX, value));
        CameraScene.setExposureIndex(index);
        return Futures.immediateFuture(index);
    }
}
