/*
 * Captured frame event holding a CameraX ImageProxy together with the exposure at capture.
 */
package com.ixrevan.sns.internal.core.presentation.camera

import androidx.camera.core.ImageProxy

data class ImageFrameCaptured(
    val image: ImageProxy,
    val exposure: CameraExposure,
) : FrameCaptured {

    override fun toString(): String = "FrameCaptured(image=$image, exposure=$exposure)"
}
