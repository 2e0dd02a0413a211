/*
 * Holds a non-null heading text, typed as a PhotoCallbackMarker.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

internal data class SubTitle(
    val text: CharSequence,
) : PhotoCallbackMarker
