/*
 * Pairs a recorded video file with its final recording status.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import java.io.File

data class VideoRecordingResult(
    val file: File,
    val status: RecordingStatus,
)
