/*
 * Adapts a flow of button panels into info pages, pairing every emitted panel with one fixed info
 * panel.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import kotlinx.coroutines.flow.FlowCollector

internal class GeoStateMapCollector(val collector: FlowCollector<InfoPage>, val transform: InfoPanel) : FlowCollector<ButtonsPanel> {
    override suspend fun emit(value: ButtonsPanel) {
        collector.emit(InfoPage(transform, value))
    }
}
