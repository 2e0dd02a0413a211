/*
 * Runs face detection on one bitmap using the detector held in shared FaceDetectorState, and
 * returns null instead of detecting when no detector is set.
 */
package com.ixrevan.sns.internal.core.domain.facedetector

import android.graphics.Bitmap
import com.ixrevan.sns.internal.ml.core.DetectionResult
import com.ixrevan.sns.internal.ml.core.detect

internal class FaceDetectBitmapLambda(
    private val state: FaceDetectorState,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(): DetectionResult? {
        val detector = state.detector ?: return null
        return detector.detect(bitmap)
    }
}
