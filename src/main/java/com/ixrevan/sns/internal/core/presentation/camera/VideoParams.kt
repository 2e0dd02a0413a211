package com.ixrevan.sns.internal.core.presentation.camera

import unnamed.lr6

data class VideoParams(
    val bitRate: Int,
    val quality: lr6,
    val fallbackQuality: lr6,
    val durationLimitMs: Long,
    val fileSizeLimitBytes: Long,
) {

    /**
     * Creation of the info with default limits.
     */
    constructor() : this(
        bitRate = 0,
        quality = lr6.b,
        fallbackQuality = lr6.a,
        durationLimitMs = 0,
        fileSizeLimitBytes = 0,
    )
}
