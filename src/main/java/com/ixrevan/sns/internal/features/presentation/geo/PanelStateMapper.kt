package com.ixrevan.sns.internal.features.presentation.geo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each emitted [ButtonsPanel] into a [ConfirmAddressForm] with the given
 * title, subtitle and buttons and passes it downstream.
 */
internal class PanelStateMapper(
    private val downstream: FlowCollector<ConfirmAddressForm>,
    private val title: String,
    private val subtitle: String,
    private val buttons: List<*>,
) : FlowCollector<Any?> {
    /**
     * Each value must be a ButtonsPanel; any other type throws on the cast.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(ConfirmAddressForm(title, subtitle, buttons, value as ButtonsPanel))
    }
}
