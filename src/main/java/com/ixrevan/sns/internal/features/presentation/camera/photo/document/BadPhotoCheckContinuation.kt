/*
 * Runs the optional bad-photo checker on a captured bitmap through DetectorUtils.detect. When no
 * checker is configured, it returns an EmptyDetectionResult instead, so callers always get a
 * result and never need a null check.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

import com.ixrevan.sns.internal.ml.core.DetectionResult
import com.ixrevan.sns.internal.ml.core.DetectorUtils
import com.ixrevan.sns.internal.ml.core.EmptyDetectionResult

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureController.BadPhotoCheckContinuation(bitmap: Bitmap): DetectionResult = (badPhotoChecker?.let { DetectorUtils.detect(it, bitmap) } ?: EmptyDetectionResult())
