/*
 * Loads the capture models in order and records which features can run. The bad photos model loads
 * first, and the document detector loads only if that succeeded and auto capture is enabled. Both
 * availability flags are set before onInitialized runs.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.logger.AppLogWriter
import com.ixrevan.sns.internal.ml.core.ModelLoaded

internal suspend fun initModels(
    d2: DocumentCaptureViewModel,
    onInitialized: suspend () -> Unit,
) {
    AppLogWriter.d("DocCapture", "initModels", null)
    val autoCaptureEnabled = d2.isAutoCaptureEnabled()
    // The bad photos model is only needed when its check or auto capture is on
    val blurDetection = if (!d2.isBadPhotosCheckEnabled && !autoCaptureEnabled) {
        false
    } else {
        // A null badPhotosDetector gives null here, and null is not ModelLoaded, so blur detection
        // counts as unavailable.
        d2.badPhotosDetector?.load() is ModelLoaded
    }
    d2.badPhotosDetectionAvailable = blurDetection

    // For example, if auto capture is enabled but the bad photos load fails, the document detector
    // is never loaded and autoCapture is false.
    val autoCapture = if (!autoCaptureEnabled || !blurDetection) {
        false
    } else {
        d2.documentDetector.load() is ModelLoaded
    }
    d2.autoCaptureAvailable =
        autoCaptureEnabled && autoCapture
    AppLogWriter.d("DocCapture", "initModels: badPhotos=$blurDetection, autoCapture=$autoCapture", null)
    // Runs on every path that returns normally, including when both features end up unavailable.
    onInitialized()
}
