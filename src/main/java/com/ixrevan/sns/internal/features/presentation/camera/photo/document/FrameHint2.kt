package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal data class FrameHint2(
    val icon: String,
    val text: String,
    val loading: Boolean = false
) {
    /**
     * The printed name drops the suffix 2, so logs show FrameHint.
     */
    override fun toString(): String {
        return "FrameHint(icon=$icon, text=$text, loading=$loading)"
    }
}
