/*
 * Represents a failed detection result by carrying the thrown error.
 */
package com.ixrevan.sns.internal.ml.core

internal data class MlError(val throwable: Throwable) : DetectionResult() {

    override fun toString(): String = "Error(throwable=$throwable)"
}
