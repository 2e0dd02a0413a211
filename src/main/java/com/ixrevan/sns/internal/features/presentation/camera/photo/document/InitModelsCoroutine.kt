/*
 * Loads the ML models the controller needs, records which features they enable, and then calls
 * onInitialized. The bad-photos model loads when its check is required or auto-capture is allowed.
 * The document detector loads only when auto-capture is allowed and the bad-photos load succeeded.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.ml.core.ModelLoadSuccess

internal class InitModelsCoroutine(
    val owner: DocumentCaptureController,
    val onInitialized: suspend () -> Unit
) {

    suspend fun run() {
        AppLogger.instance.logger.d("DocCapture", "initModels", null)
        val isActual = owner.isAutoCaptureAllowed()

        val badPhotos =
            if (owner.isBadPhotosCheckRequired || isActual) {
                // A null badPhotosDetector gives false, because null is not a ModelLoadSuccess.
                owner.badPhotosDetector?.load() is ModelLoadSuccess
            } else {
                false
            }

        owner.isBadPhotosDetectionEnabled = badPhotos

        // The auto-capture model is only loaded once the bad-photos model is available.
        val autoCapture =
            if (isActual && badPhotos) {
                owner.documentDetector.load() is ModelLoadSuccess
            } else {
                false
            }

        owner.isAutoCaptureEnabled = isActual && autoCapture
        AppLogger.instance.logger.d("DocCapture", "initModels: badPhotos=$badPhotos, autoCapture=$autoCapture", null)
        // Runs on every path, including when both loads fail or are skipped.
        onInitialized()
    }
}
