package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * Visual separator item between photo sections.
 *
 * @param text Optional title for the divider.
 */
internal data class Divider(
    val text: CharSequence?
) : PhotoCallbackMarker
