/*
 * View state pairing an information panel with its buttons panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo

internal data class InfoPage(
    val infoPanel: InfoPanel,
    val buttonsPanel: ButtonsPanel,
) : GeoBaseViewModel()
