/*
 * Immutable auto-capture hint text, loading flag and state, defaulting to empty, false and
 * State.DEFAULT.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal data class AutoCaptureHintState(
    val hint: String = "",
    val loading: Boolean = false,
    val state: State = State.DEFAULT
) {
    /**
     * Prints under the AutoCaptureHint label instead of the class name.
     */
    override fun toString(): String {
        return "AutoCaptureHint(hint=${hint}, loading=$loading, state=$state)"
    }
}
