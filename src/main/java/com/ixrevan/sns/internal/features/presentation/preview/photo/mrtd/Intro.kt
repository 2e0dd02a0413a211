/*
 * A MrtdLayoutControllerState holding a nullable title, markdown body text, and labels for the
 * more, start and skip actions.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class Intro(
    val title: CharSequence?,
    val bodyMarkdown: CharSequence?,
    val actionMore: CharSequence?,
    val actionStart: CharSequence?,
    val actionSkip: CharSequence?,
) : MrtdLayoutControllerState()
