/*
 * Handles a pending frame when one exists; otherwise captures the current frame.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun DocumentCaptureController.autoCaptureState() {
    if (pendingFrame != null) {
        processPendingFrame()
    } else {
        captureCurrentFrame()
    }
}
