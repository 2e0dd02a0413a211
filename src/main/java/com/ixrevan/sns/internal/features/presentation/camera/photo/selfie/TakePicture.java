/*
 * Camera action with no state. Any two TakePicture instances are equal and share one fixed hash
 * code, so all of them act as a single value.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

public final class TakePicture extends CameraAction {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TakePicture) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 835850585;
    }

    @Override
    public final String toString() {
        return "TakePicture(filePrefix=manual_)";
    }
}
