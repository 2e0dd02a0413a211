/*
 * Pairs a camera frame bitmap with its photo quality result, and toString prints both fields.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

internal data class AutoCapturedFrame(
    val frame: Bitmap,
    val quality: PhotoQualityResult,
) {
    override fun toString(): String {
        return "AutoCapturedFrame(frame=$frame, quality=$quality)"
    }
}
