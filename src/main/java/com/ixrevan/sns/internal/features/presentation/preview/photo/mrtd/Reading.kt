/*
 * A MrtdLayoutControllerState with a nullable title, subtitle and cancel label, plus an integer
 * progress.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

internal data class Reading(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val actionCancel: CharSequence?,
    val progress: Int
) : MrtdLayoutControllerState()
