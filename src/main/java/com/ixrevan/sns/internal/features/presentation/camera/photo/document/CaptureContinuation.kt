/*
 * Starts a capture by delegating straight to the view model's capture function.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureViewModel.CaptureContinuation() {
    capture()
}
