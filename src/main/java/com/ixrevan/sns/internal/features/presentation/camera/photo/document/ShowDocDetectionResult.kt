/*
 * Event carrying a document detection result, the photo and sample sizes, and flags for frame hit,
 * drawing the detected frame and saving the screen.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.util.Size
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.ml.docdetector.DetectionResult

internal data class ShowDocDetectionResult(
    val photoSize: Size,
    val sampleSize: Size,
    val result: DetectionResult,
    val frameHit: Boolean,
    val drawDetectedFrame: Boolean,
    val saveScreen: Boolean
) : BaseEvent
