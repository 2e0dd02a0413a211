/*
 * Sealed, so a when over the outcomes can be exhaustive across Detected, EmptyDetectionResult and
 * MlError.
 */
package com.ixrevan.sns.internal.ml.core

/** What a detector's run gave: its output, nothing (no detector), or an error ([MlError]). */
sealed class DetectionResult

/** The detector ran: [value] is what its detect made of the model's outputs. */
data class Detected(val value: Any?, val timeMs: Long) : DetectionResult()

/** No detector ran. */
class EmptyDetectionResult : DetectionResult() {
    /**
     * Not a data class, so instances compare by identity.
     */
    override fun toString(): String = "Empty"
}
