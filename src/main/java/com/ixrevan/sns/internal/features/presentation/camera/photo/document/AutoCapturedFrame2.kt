package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

internal data class AutoCapturedFrame2(
    val frame: Bitmap,
    val quality: PhotoQualityResult,
) {
    /**
     * The printed name drops the suffix 2, so logs show AutoCapturedFrame.
     */
    override fun toString(): String {
        return "AutoCapturedFrame(frame=$frame, quality=$quality)"
    }
}
