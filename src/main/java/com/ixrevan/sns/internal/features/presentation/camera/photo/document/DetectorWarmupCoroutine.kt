/*
 * Runs DetectorUtils.warmUp on the controller's document detector as a step that can be launched.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.ml.core.DetectorUtils

class DetectorWarmupCoroutine(val owner: DocumentCaptureController) {

    suspend fun run() {
        DetectorUtils.warmUp(owner.documentDetector)
    }
}
