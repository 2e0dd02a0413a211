/*
 * Video recording settings: bit rate, preferred and fallback quality, and duration and file-size
 * limits; the no-argument constructor picks HD with SD fallback and sets every numeric value to
 * zero.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import androidx.camera.video.Quality

data class VideoParams(
    val bitRate: Int,
    val quality: Quality,
    val fallbackQuality: Quality,
    val durationLimitMs: Long,
    val fileSizeLimitBytes: Long,
) {

    /**
     * Creation of the info with default limits.
     */
    constructor() : this(
        bitRate = 0,
        quality = Quality.HD,
        fallbackQuality = Quality.SD,
        durationLimitMs = 0,
        fileSizeLimitBytes = 0,
    )
}
