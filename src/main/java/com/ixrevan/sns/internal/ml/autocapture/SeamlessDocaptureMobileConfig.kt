/*
 * Immutable recording settings with defaults: HD falling back to SD, 30 seconds and 50 MB. Nothing
 * here checks the values.
 */
package com.ixrevan.sns.internal.ml.autocapture

/** How the seamless document capture records its video: bit rate, quality with its fallback, and limits. */
data class SeamlessDocaptureMobileConfig(
    val videoBitRate: Int = 0,
    val videoQuality: VideoQuality = VideoQuality.HD,
    val fallbackVideoQuality: VideoQuality = VideoQuality.SD,
    val maxVideoDurationSeconds: Int = 30,
    val maxVideoSizeMb: Int = 50,
) {
    enum class VideoQuality { UHD, FHD, HD, SD }
}
