/*
 * Maps a document step's idDocSetType to the document types and sides it captures, and holds two
 * stateless checks used while capturing. The frame check turns a detector's box into a hint for
 * the applicant. The quality check scores a taken photo's sharpness and says whether it is bad.
 * Both read only their arguments and constants.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.graphics.Bitmap
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.PhotoQualityResult
import com.ixrevan.sns.internal.ml.core.ModelLoadSuccess
import com.ixrevan.sns.internal.ml.docdetector.DetectionResult
import kotlin.math.sqrt

/** The document types a document step takes, matched on its idDocSetType as the navigation does. */
internal object DocumentKinds {
    const val FRONT_SIDE = "FRONT_SIDE"
    const val BACK_SIDE = "BACK_SIDE"

    private val twoSided = setOf("ID_CARD", "DRIVERS", "RESIDENCE_PERMIT")

    /**
     * The IDENTITY test runs first, so a value containing both words counts as identity; any other
     * value yields no types, which handles reports as false.
     */
    fun typesFor(idDocSetType: String): List<String> = when {
        idDocSetType.contains("IDENTITY") -> listOf("PASSPORT", "ID_CARD", "DRIVERS", "RESIDENCE_PERMIT")
        idDocSetType.contains("SELFIE") -> listOf("SELFIE")
        else -> emptyList()
    }

    fun handles(idDocSetType: String) = typesFor(idDocSetType).isNotEmpty()

    /** The sides to photograph: front and back for cards, one unnamed side otherwise. */
    fun sidesOf(type: String): List<String?> = if (type in twoSided) listOf(FRONT_SIDE, BACK_SIDE) else listOf(null)

    /** Identity documents are cards and booklets: they are framed, and captured by themselves. */
    fun isIdentity(idDocSetType: String) = idDocSetType.contains("IDENTITY")
}

/** What the camera screen tells the applicant about the document it sees. */
internal enum class FrameHint { NO_DOCUMENT, NOT_IN_FRAME, MOVE_CLOSER, HOLD_STRAIGHT, HOLD_STILL }

internal object DocumentFrameCheck {
    const val MIN_CONFIDENCE = 0.6f
    /** The document must cover at least this share of the frame's width. */
    const val MIN_WIDTH_SHARE = 0.45f
    /** Margin of the frame, as a share of its size, the document must stay out of. */
    const val EDGE_MARGIN = 0.02f
    /** Width to height of ID cards (1.59) and passport pages (1.42), with some slack. */
    const val MIN_ASPECT = 1.25f
    const val MAX_ASPECT = 1.8f

    /**
     * The tests run from coarsest to finest and the first failing one wins. E.g. on a 1280x720
     * frame the box must keep 25.6 px off the sides and 14.4 px off the top and bottom, and then
     * be at least 576 px wide. After that, an identity box of 800x500 (aspect 1.6) passes to
     * HOLD_STILL.
     */
    fun check(result: DetectionResult?, frameWidth: Int, frameHeight: Int, identity: Boolean): FrameHint {
        if (result == null || result.confidence < MIN_CONFIDENCE) return FrameHint.NO_DOCUMENT
        val box = result.toRect()
        val marginX = frameWidth * EDGE_MARGIN
        val marginY = frameHeight * EDGE_MARGIN
        if (box.left < marginX || box.top < marginY || box.right > frameWidth - marginX || box.bottom > frameHeight - marginY) {
            return FrameHint.NOT_IN_FRAME
        }
        if (result.width < frameWidth * MIN_WIDTH_SHARE) return FrameHint.MOVE_CLOSER
        val aspect = result.width.toFloat() / result.height
        if (identity && (aspect < MIN_ASPECT || aspect > MAX_ASPECT)) return FrameHint.HOLD_STRAIGHT
        return FrameHint.HOLD_STILL
    }
}

/**
 * The bad-photo check: a photo scores by its sharpness (the spread of its Laplacian) and is
 * flagged when the score is under the low threshold. A dark photo scores 0.
 */
internal object PhotoQualityCheck {
    const val LOW_THRESHOLD = 0.3f
    const val HIGH_THRESHOLD = 0.6f
    private const val SHARPNESS_SCALE = 20f
    private const val MIN_BRIGHTNESS = 30
    private const val SAMPLE = 320

    /** The bad-photos detector is loaded at once: it is no model. */
    suspend fun load() = ModelLoadSuccess

    fun check(photo: Bitmap, isAutocaptured: Boolean): PhotoQualityResult {
        // Samples every step-th pixel so the grid is about 320 on its long side: a 4000x3000 photo
        // gives step 12 and a 333x250 grid.
        val step = maxOf(1, maxOf(photo.width, photo.height) / SAMPLE)
        val width = photo.width / step
        val height = photo.height / step
        val pixels = IntArray(photo.width * photo.height)
        photo.getPixels(pixels, 0, photo.width, 0, 0, photo.width, photo.height)
        // Each sample's luminance is a weighted sum of red, green and blue with weights 299, 587
        // and 114 over 1000, so it stays within 0..255.
        val y = IntArray(width * height) { i ->
            val p = pixels[(i / width) * step * photo.width + (i % width) * step]
            (((p shr 16) and 0xff) * 299 + ((p shr 8) and 0xff) * 587 + (p and 0xff) * 114) / 1000
        }
        var score: Float? = null
        // A grid under 3x3 has no inner pixel for the Laplacian, so the score stays null, which
        // isBad never flags.
        if (width >= 3 && height >= 3) {
            var sum = 0.0
            var sumSquares = 0.0
            var n = 0
            for (row in 1 until height - 1) for (col in 1 until width - 1) {
                val i = row * width + col
                // The four-neighbour Laplacian is zero on flat areas and large on sharp edges.
                val laplacian = (y[i - 1] + y[i + 1] + y[i - width] + y[i + width] - 4 * y[i]).toDouble()
                sum += laplacian
                sumSquares += laplacian * laplacian
                n++
            }
            val variance = sumSquares / n - (sum / n) * (sum / n)
            // The score is the Laplacian's standard deviation over 20, capped at 1: a deviation of
            // 10 gives 0.5, and any deviation under 6 falls below the low threshold of 0.3.
            score = if (y.average() < MIN_BRIGHTNESS) 0f else minOf(1f, (sqrt(variance) / SHARPNESS_SCALE).toFloat())
        }
        return PhotoQualityResult(score, isAutocaptured, LOW_THRESHOLD, HIGH_THRESHOLD)
    }

    fun isBad(result: PhotoQualityResult) = result.checkScore != null && result.checkScore < result.lowThreshold
}
