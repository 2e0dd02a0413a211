/*
 * Suspending extension on DocumentCaptureController that only delegates to its end().
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureController.captureEnd() {

    end()
}
