package com.ixrevan.sns.internal.features.presentation.geo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each emitted [ButtonsPanel] together with the given [InfoPanel] into an [InfoPage].
 */
internal class InfoPageMapper(
    private val downstream: FlowCollector<InfoPage>,
    private val infoPanel: InfoPanel,
) : FlowCollector<Any?> {
    /**
     * Each value must be a ButtonsPanel; the same info panel is reused for every page.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(InfoPage(infoPanel, value as ButtonsPanel))
    }
}
