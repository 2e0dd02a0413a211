/*
 * Delegates run to the view model's startCapture, wrapped as a suspendable step.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

class StartCaptureCoroutine(val owner: DocumentCaptureViewModel) {

    suspend fun run() {
        owner.startCapture()
    }
}
