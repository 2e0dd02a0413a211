/*
 * Delegates run to the view model's runCaptureStep, so that step can be launched as an object.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

class CaptureStepCoroutine(val owner: DocumentCaptureViewModel) {

    suspend fun run() {
        owner.runCaptureStep()
    }
}
