/*
 * Starts capture by running the flip check on the controller.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureController.runCaptureStart() {
    runFlipCheck()
}
