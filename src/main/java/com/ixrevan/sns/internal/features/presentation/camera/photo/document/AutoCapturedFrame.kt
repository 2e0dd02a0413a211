package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap

/**
 * This keeps a captured frame together with its quality result.
 */
data class AutoCapturedFrame(
    val frame: Bitmap,
    val quality: PhotoQualityResult
)
