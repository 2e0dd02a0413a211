/*
 * Converts a camera image frame into a bitmap and passes it to CropAndRecycleCoroutine, letting
 * only one frame through at a time. The fragment's isProcessingFrame flag is the shared guard. It
 * is set before conversion and cleared if conversion fails or after cropping finishes.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.ImageUtils
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FrameToBitmapCoroutine(
    val owner: DocumentCaptureFragment,
    val frameProxy: ImageProxy,
    val cameraConfig: CameraExposure
) {

    suspend fun run() {
        val fragment = owner
        // Drop incoming frames while the previous one is still being handled.
        if (fragment.isProcessingFrame) {
            if (AppInfo.isDebug) {
                AppLogger.instance.logger.d("DocCapture", "skipped frame", null)
            }
            return
        }
        fragment.isProcessingFrame = true

        // The lambda lets ImageUtils get a target bitmap of the frame's width and height from the
        // fragment's getBitmap.
        val result = ImageUtils.toBitmap(frameProxy) { width, height -> fragment.getBitmap(width, height) }

        val bmp = result.getOrElse { error ->
            fragment.isProcessingFrame = false
            AppLogger.instance.logger.d("DocCapture", "failed to convert imageProxy to bitmap", error)
            return
        }

        withContext(Dispatchers.Main) {
            CropAndRecycleCoroutine(fragment, bmp).run()
        }
        // The flag is cleared only after cropping returns, so frames arriving meanwhile are
        // dropped by the check above.
        fragment.isProcessingFrame = false
    }

}
