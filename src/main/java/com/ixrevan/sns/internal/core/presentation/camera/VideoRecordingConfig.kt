package com.ixrevan.sns.internal.core.presentation.camera

import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig

/** How a capture screen records its video: bit rate (0: the camera's own), quality with its fallback, and limits. */
data class VideoRecordingConfig(
    val bitRate: Int,
    val quality: SeamlessDocaptureMobileConfig.VideoQuality,
    val fallbackQuality: SeamlessDocaptureMobileConfig.VideoQuality,
    val maxDurationMs: Long,
    val maxSizeBytes: Long,
)
