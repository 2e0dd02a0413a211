package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.domain.CountryDocumentsResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps document items into chooser items.
 *
 * <p>Null items are forwarded as null. Results without a country code become an empty list;
 * otherwise the collector maps them into chooser entries using
 * {@code PhotoViewModel.mapChooserItems}.
 *
 * @see FlowCollector
 */
internal class ChooserFlowCollector(
    private val source: FlowCollector<List<SelectableItem>?>,
    private val viewModel: PhotoViewModel,
) : FlowCollector<CountryDocumentsResult?> {

    /**
     * These results are mapped into chooser entries using only the country code; the rest of the
     * result is not read.
     */
    override suspend fun emit(value: CountryDocumentsResult?) {
        val items = when {
            // Null stays null, so the chooser can tell a missing result from an empty one.
            value == null -> null
            // A result without a country code yields no entries instead of failing the mapping.
            value.countryCode == null -> emptyList()
            else -> viewModel.mapChooserItems(value.countryCode)
        }
        source.emit(items)
    }
}
