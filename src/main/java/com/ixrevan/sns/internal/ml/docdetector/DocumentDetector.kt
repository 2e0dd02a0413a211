/*
 * Locates a document in a frame without a model. Both public detect overloads reduce their input,
 * an ARGB bitmap or a luminance plane, to a small luminance grid by nearest sampling. They hand
 * that grid to the private detect, which takes the median border brightness as the background and
 * counts the strongly differing cells in each row and column. It then boxes the outermost rows and
 * columns that pass the share threshold. The box is scaled back by the sampling step, and the
 * timing covers only the grid work.
 */
package com.ixrevan.sns.internal.ml.docdetector

import android.graphics.Bitmap
import android.os.SystemClock
import com.ixrevan.sns.internal.ml.core.ModelLoadSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max

/**
 * Finds the document in a camera frame: the region that stands out from the background seen
 * along the frame's border. The frame is scaled down to at most [SAMPLE] pixels a side first.
 * The result's box is in the frame's own pixels; its confidence is how much of the box stands out.
 */
class DocumentDetector {

    companion object {
        private const val SAMPLE = 160
        /** Luminance difference from the background that counts as the document. */
        private const val CONTRAST = 40
        /** Share of a row or column that must stand out for it to belong to the document. */
        private const val LINE_SHARE = 0.2f
    }

    /** Nothing to load: the detector is no model. */
    suspend fun load() = ModelLoadSuccess

    /** The document in [bitmap]; [mirror] for a mirrored picture (the front camera's), whose box is flipped back. */
    suspend fun detect(bitmap: Bitmap, mirror: Boolean = false): DetectionResult? = withContext(Dispatchers.Default) {
        // Chooses a step so the longer side samples to about SAMPLE cells: 1920x1080 gives step 12
        // and a 160x90 grid. A longer side under 160 gives 0, which is raised to 1.
        val step = max(1, max(bitmap.width, bitmap.height) / SAMPLE)
        val width = bitmap.width / step
        val height = bitmap.height / step
        // Copies the whole bitmap at full resolution, though only every step-th pixel is read.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // Reads pixel (x*step, y*step) and weights R, G and B by 299, 587 and 114 over 1000, the
        // BT.601 luma; white gives 255.
        val luminance = IntArray(width * height) { i ->
            val p = pixels[(i / width) * step * bitmap.width + (i % width) * step]
            (((p shr 16) and 0xff) * 299 + ((p shr 8) and 0xff) * 587 + (p and 0xff) * 114) / 1000
        }
        detect(luminance, width, height, step)?.let {
            // Only the x centre flips: with width 1000, centre 300 becomes 700, while size and
            // confidence stay the same.
            if (mirror) DetectionResult(bitmap.width - it.centerX, it.centerY, it.width, it.height, it.confidence, it.inferenceTimeMs, it.timeMs) else it
        }
    }

    /** The same on a luminance plane (an analysis frame), [rowStride] bytes a row. */
    suspend fun detect(plane: ByteArray, width: Int, height: Int, rowStride: Int): DetectionResult? =
        withContext(Dispatchers.Default) {
            val step = max(1, max(width, height) / SAMPLE)
            val w = width / step
            val h = height / step
            // rowStride may exceed width when rows are padded. The mask turns signed bytes into
            // 0..255, so byte -1 reads as 255.
            val luminance = IntArray(w * h) { i -> plane[(i / w) * step * rowStride + (i % w) * step].toInt() and 0xff }
            detect(luminance, w, h, step)
        }

    private fun detect(luminance: IntArray, width: Int, height: Int, scale: Int): DetectionResult? {
        // Smaller grids return null, since a usable border needs at least three cells on each
        // side.
        if (width < 3 || height < 3) return null
        val started = SystemClock.uptimeMillis()
        val border = ArrayList<Int>(2 * (width + height))
        for (x in 0 until width) {
            border += luminance[x]
            border += luminance[(height - 1) * width + x]
        }
        for (y in 0 until height) {
            border += luminance[y * width]
            border += luminance[y * width + width - 1]
        }
        border.sort()
        // Border cells include the corners twice. The background is the median of the sorted
        // values, the upper middle one when the count is even.
        val background = border[border.size / 2]
        val rows = IntArray(height)
        val columns = IntArray(width)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // The difference must be strictly above 40: with background 100, 141 counts and
                // 140 does not.
                if (abs(luminance[y * width + x] - background) > CONTRAST) {
                    rows[y]++
                    columns[x]++
                }
            }
        }
        // A row needs more than 20% of the grid width: on a 160-wide grid, that means at least 33
        // cells.
        val top = rows.indexOfFirst { it > width * LINE_SHARE }
        val bottom = rows.indexOfLast { it > width * LINE_SHARE }
        val left = columns.indexOfFirst { it > height * LINE_SHARE }
        val right = columns.indexOfLast { it > height * LINE_SHARE }
        // Returns null when no row or column passes, or when only a single row or column does.
        if (top < 0 || left < 0 || bottom <= top || right <= left) return null
        var inside = 0
        for (y in top..bottom) for (x in left..right) {
            if (abs(luminance[y * width + x] - background) > CONTRAST) inside++
        }
        val boxWidth = right - left + 1
        val boxHeight = bottom - top + 1
        // The share of box cells that stand out, between 0 and 1.
        val confidence = inside.toFloat() / (boxWidth * boxHeight)
        val now = SystemClock.uptimeMillis()
        // Centres use integer division before scaling. Left 20, right 139 and step 12 give a width
        // of 120 cells, centre x (20+60)*12 = 960 and box width 1440.
        return DetectionResult(
            (left + boxWidth / 2) * scale, (top + boxHeight / 2) * scale, boxWidth * scale, boxHeight * scale,
            confidence, now - started, now,
        )
    }
}
