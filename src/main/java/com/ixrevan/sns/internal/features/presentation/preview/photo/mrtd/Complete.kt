/*
 * A MrtdLayoutControllerState holding a nullable title and an optional subtitle, which defaults to
 * null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class Complete(
    val title: CharSequence?,
    val subtitle: CharSequence? = null,
) : MrtdLayoutControllerState()
