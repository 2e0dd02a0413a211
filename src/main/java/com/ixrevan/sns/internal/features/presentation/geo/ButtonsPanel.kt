/*
 * Groups two buttons; either one can be null so that it is left out.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class ButtonsPanel(
    val primaryButton: ButtonSpec?,
    val secondaryButton: ButtonSpec?
)
