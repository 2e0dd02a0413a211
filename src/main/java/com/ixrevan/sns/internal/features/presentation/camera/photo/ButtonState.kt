package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * Footer button state for the photo flow.
 *
 * @param enabled Whether the continue button is active.
 */
internal data class ButtonState(
    val text: CharSequence?,
    val enabled: Boolean
)
