/*
 * Icon and text for the frame hint, with loading false unless given.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal data class FrameHint(
    val icon: String,
    val text: String,
    val loading: Boolean = false
) {
    /**
     * Produces the same text as the data class default toString.
     */
    override fun toString(): String {
        return "FrameHint(icon=$icon, text=$text, loading=$loading)"
    }
}
