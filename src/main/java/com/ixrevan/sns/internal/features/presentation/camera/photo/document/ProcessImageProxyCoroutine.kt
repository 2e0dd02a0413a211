/*
 * Converts each camera image to a bitmap and runs it through the view's frame processing, one
 * frame at a time. isProcessingFrame serves as a busy flag: it is set before conversion, and
 * frames that arrive while it is set are dropped. On success, the time taken is shown on the debug
 * layout if it exists.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.widget.TextView
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.convertToBitmap
import com.ixrevan.sns.internal.core.common.setTextLogged
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.log.logger.AppLogWriter

internal suspend fun processImageProxy(
    camera: DocumentViewK,
    imageProxy: ImageProxy,
    frameData: CameraExposure?
) {
    if (camera.isProcessingFrame) {
        if (AppInfo.isDebug) AppLogWriter.d(
            "DocCapture",
            "skipped frame",
            null,
        )
        return
    }
    // Set before the suspending conversion, so overlapping calls return at the check above.
    camera.isProcessingFrame = true
    val start = System.currentTimeMillis()

    // obtainBitmap supplies the target bitmap at the image's width and height.
    convertToBitmap(imageProxy) { width, height -> camera.obtainBitmap(width, height) }.onSuccess {
        camera.processFrame(it)
        camera.isProcessingFrame = false
        // The elapsed time covers both the conversion and processFrame.
        val time = System.currentTimeMillis() - start
        val s = DocumentViewK.formatDuration(time)
        camera.debugLayout?.findViewById<TextView>(R.id.text3)?.setTextLogged("frame handle: $s")

    }.onFailure {
        // Cleared on failure as well; otherwise every later frame would be skipped.
        camera.isProcessingFrame = false
        AppLogWriter.d("DocCapture", "failed to convert imageProxy to bitmap", it)
        return
    }
}
