/*
 * Runs the bad-photos detector on a bitmap when one is configured. With no detector, it returns an
 * EmptyDetectionResult, so callers always get a non-null result.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import com.ixrevan.sns.internal.ml.core.DetectionResult
import com.ixrevan.sns.internal.ml.core.DetectorUtils
import com.ixrevan.sns.internal.ml.core.EmptyDetectionResult

internal suspend fun DocumentCaptureViewModel.badPhotosCheck(bitmap: Bitmap): DetectionResult {
    return badPhotosDetector?.let { DetectorUtils.detect(it, bitmap) }
        ?: EmptyDetectionResult()
}
