// Stand-in for the SDK's face detection engine (its ML models are not in the repo): finds a face
// where the middle of the frame stands out in brightness from the frame's edges, as a face before
// a plain background does.
package com.ixrevan.sns.internal.core.domain.facedetector

import android.graphics.Bitmap
import android.graphics.RectF

class SceneFaceDetector : FaceDetector {
    private var started = false

    override fun detect(bitmap: Bitmap, rectF: RectF): FaceDetectionResult {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        var middle = 0L
        var middleCount = 0
        var edge = 0L
        var edgeCount = 0
        for (y in 0 until h) for (x in 0 until w) {
            val p = pixels[y * w + x]
            val luma = (((p shr 16) and 0xff) * 299 + ((p shr 8) and 0xff) * 587 + (p and 0xff) * 114) / 1000
            if (x in w / 3 until 2 * w / 3 && y in h / 3 until 2 * h / 3) {
                middle += luma; middleCount++
            } else if (x < w / 8 || x >= w - w / 8 || y < h / 8 || y >= h - h / 8) {
                edge += luma; edgeCount++
            }
        }
        if (middleCount == 0 || edgeCount == 0) return FaceDetectionResult(null)
        val found = Math.abs(middle / middleCount - edge / edgeCount) > FACE_CONTRAST
        return FaceDetectionResult(if (found) RectF(w / 3f, h / 3f, 2 * w / 3f, 2 * h / 3f) else null)
    }

    override fun getName(): String = "scene"

    override fun isStarted(): Boolean = started

    override fun start() {
        started = true
    }

    override fun stop() {
        started = false
    }

    private companion object {
        const val FACE_CONTRAST = 40
    }
}
