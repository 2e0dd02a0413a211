/*
 * Captured frame event holding a bitmap with its camera exposure.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import android.graphics.Bitmap

data class BitmapFrameCaptured(
    val bitmap: Bitmap,
    val exposure: CameraExposure,
) : FrameCaptured
