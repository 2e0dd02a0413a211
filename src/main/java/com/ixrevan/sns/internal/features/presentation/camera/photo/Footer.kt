package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * Footer item for the photo flow.
 *
 * @param text Optional helper text.
 * @param continueButton Footer button state.
 */
internal data class Footer(
    val text: CharSequence?,
    val continueButton: ButtonState
)
