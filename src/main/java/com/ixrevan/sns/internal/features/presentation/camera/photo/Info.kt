/*
 * Carries one info text as a PhotoListenerMarker, like Chooser.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

/**
 * The text is non-null, unlike Divider and Footer text.
 */
internal data class Info(
    val info: CharSequence
) : PhotoListenerMarker
