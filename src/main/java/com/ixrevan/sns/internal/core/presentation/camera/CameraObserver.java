/*
 * Routes a value delivered to onChanged to one of two static CameraController handlers, chosen by
 * the kind byte fixed at construction.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import androidx.camera.core.CameraState;

import unnamed.qk6;
import unnamed.vz5;

public final class CameraObserver implements vz5 {

    public final byte kind;

    public final CameraController cameraFragment;

    public CameraObserver(CameraController cameraFragment, byte kind) {
        this.kind = kind;
        this.cameraFragment = cameraFragment;
    }

    @Override
    public final void onChanged(Object p0) {
        byte kind = this.kind;
        CameraController cameraFragment = this.cameraFragment;
        // Kind 0 casts the value to qk6; any other kind treats it as a CameraState, so a value of
        // the wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                CameraController.onObservedState(cameraFragment, (qk6) p0);
                return;
            default:
                CameraController.onCameraState(cameraFragment, (CameraState) p0);
                return;
        }
    }
}
