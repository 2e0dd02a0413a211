/*
 * Delegates run to the view model's reset, so the reset can be launched as an object.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

class ResetCoroutine(val owner: DocumentCaptureViewModel) {

    suspend fun run() {
        owner.reset()
    }
}
