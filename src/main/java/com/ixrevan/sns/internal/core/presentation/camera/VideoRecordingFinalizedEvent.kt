/*
 * Camera event carrying the result of a video recording once it finalizes.
 */
package com.ixrevan.sns.internal.core.presentation.camera

data class VideoRecordingFinalizedEvent(
    val result: VideoRecordingResult,
) : CameraEvent {

    override fun toString(): String = "VideoRecordingFinalized(result=$result)"
}
