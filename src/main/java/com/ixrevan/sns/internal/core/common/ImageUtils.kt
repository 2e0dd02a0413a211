/*
 * Turns CameraX frames into bitmaps and maps bitmaps onto a preview view, so that they line up
 * with the camera picture.
 */
package com.ixrevan.sns.internal.core.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.camera.core.ImageProxy

/** A camera frame as a bitmap, and where a bitmap shows in the preview. */
object ImageUtils {

    /** Draws [image] into the bitmap [obtain] gives for its size, and lets the frame go. */
    fun toBitmap(image: ImageProxy, obtain: (Int, Int) -> Bitmap): Result<Bitmap> = runCatching {
        // The frame is closed on every path so the camera can deliver the next one; any failure
        // comes back inside the Result.
        image.use {
            obtain(it.width, it.height).also { bitmap -> Canvas(bitmap).drawBitmap(it.toBitmap(), 0f, 0f, null) }
        }
    }

    /**
     * Sets [matrix] to map a bitmap of [bitmapWidth] x [bitmapHeight] onto a preview of
     * [previewWidth] x [previewHeight] that it fills, centred (the preview's fill-centre scale).
     */
    fun setTransformMatrix(matrix: Matrix, bitmapWidth: Int, bitmapHeight: Int, previewWidth: Int, previewHeight: Int) {
        // The larger ratio fills the preview and crops the other side: a 480x640 bitmap in a
        // 1080x1920 preview gives max(2.25, 3.0) = 3.0, a scaled size of 1440x1920, and a shift of
        // -180 on x and 0 on y.
        val scale = maxOf(previewWidth.toFloat() / bitmapWidth, previewHeight.toFloat() / bitmapHeight)
        matrix.setScale(scale, scale)
        matrix.postTranslate((previewWidth - bitmapWidth * scale) / 2, (previewHeight - bitmapHeight * scale) / 2)
    }
}
