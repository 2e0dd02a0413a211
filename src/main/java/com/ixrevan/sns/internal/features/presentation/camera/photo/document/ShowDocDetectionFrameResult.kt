/*
 * Event carrying a document detection result, the photo and sample sizes, and whether the frame
 * was hit.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.util.Size
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.internal.ml.docdetector.DetectionResult

internal data class ShowDocDetectionFrameResult(
    val photoSize: Size,
    val sampleSize: Size,
    val result: DetectionResult,
    val frameHit: Boolean
) : BaseEvent {
    /**
     * Log output shows the ShowDocDetectionResult label, not this class's name.
     */
    override fun toString(): String {
        return "ShowDocDetectionResult(photoSize=$photoSize, sampleSize=$sampleSize, result=$result, frameHit=$frameHit)"
    }
}
