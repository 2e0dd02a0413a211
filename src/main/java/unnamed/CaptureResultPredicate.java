/*
 * Passes each camera capture result on to the zoom controller's zoom implementation.
 * onCaptureResult returns false for every result it receives.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultPredicate implements CaptureResultCallback {
    public final ZoomController callbacks;

    public CaptureResultPredicate(ZoomController zoomController) {
        this.callbacks = zoomController;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        this.callbacks.zoomImpl.onCaptureResult(totalCaptureResult);
        return false;
    }
}
