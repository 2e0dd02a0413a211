/*
 * Recording status carrying an error code and an optional cause.
 */
package com.ixrevan.sns.internal.core.presentation.camera

data class RecordingErrorStatus(
    val code: Int,
    val cause: Throwable?,
) : RecordingStatus() {

    override fun toString(): String = "Error(code=$code, cause=$cause)"
}
