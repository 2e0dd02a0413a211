/*
 * Suspending wrapper on the view model that only calls startCapture.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureViewModel.captureStart() {

    startCapture()
}
