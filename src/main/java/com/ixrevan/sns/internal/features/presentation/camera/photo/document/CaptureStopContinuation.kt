/*
 * Suspending wrapper that delegates to the controller's stop with nothing else.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureController.captureStop() {

    stop()
}
