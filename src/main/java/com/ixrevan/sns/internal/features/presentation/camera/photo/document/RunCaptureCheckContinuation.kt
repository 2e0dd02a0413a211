/*
 * Calls runCaptureCheck with the same view model receiver and suspends until it returns.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureViewModel.runCaptureCheck() {
    runCaptureCheck()
}
