/*
 * A MrtdLayoutControllerState holding a nullable title, subtitle and cancel label.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class Listening(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val actionCancel: CharSequence?,
) : MrtdLayoutControllerState()
