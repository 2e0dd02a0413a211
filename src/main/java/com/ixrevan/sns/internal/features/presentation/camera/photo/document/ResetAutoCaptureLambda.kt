/*
 * Lets auto-capture code call the controller's reset from a coroutine.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun DocumentCaptureController.resetAutoCapture() {
    reset()
}
