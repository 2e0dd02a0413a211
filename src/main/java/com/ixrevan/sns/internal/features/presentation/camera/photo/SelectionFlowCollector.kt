package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that clears chosen items when country selection changes.
 *
 * <p>Every input resets the chooser selection to null and emits it to the source flow.
 *
 * @see FlowCollector
 */
internal class SelectionFlowCollector(
    private val source: FlowCollector<SelectableItem?>
) : FlowCollector<CountryItem?> {

    /**
     * The value is ignored, so any emission, including a null country, clears the current
     * selection.
     */
    override suspend fun emit(value: CountryItem?) {
        source.emit(null)
    }
}
