/*
 * Pairs a check score, which may be null, with the low and high thresholds and the autocaptured
 * flag.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal data class PhotoQualityResult(
    val checkScore: Float?,
    val isAutocaptured: Boolean,
    val lowThreshold: Float,
    val highThreshold: Float
) {
    /**
     * Matches the data class default format and prints a null score as "null".
     */
    override fun toString(): String {
        return "PhotoQualityResult(checkScore=$checkScore, isAutocaptured=$isAutocaptured, lowThreshold=$lowThreshold, highThreshold=$highThreshold)"
    }
}
