/*
 * Suspends on the view model's awaitCamera call, adding no logic of its own.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureViewModel.AwaitCameraContinuation() {
    awaitCamera()
}
