package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.domain.CountryDocumentsResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that maps document results into photo items.
 *
 * <p>Null results are forwarded as null items. Results without a country code become an empty
 * list; otherwise the result is mapped through {@code PhotoViewModel.mapDocuments}.
 *
 * @see FlowCollector
 */
internal class DocumentFlowCollector(
    private val source: FlowCollector<List<SelectableItem>?>,
    private val viewModel: PhotoViewModel
) : FlowCollector<CountryDocumentsResult?> {

    /**
     * Three outcomes are kept distinct: null means nothing is loaded yet, and an empty list means
     * a result arrived with no country.
     */
    override suspend fun emit(value: CountryDocumentsResult?) {
        val items = when {
            value == null -> null
            // The null check lets the else branch pass the country code as non-null.
            value.countryCode == null -> emptyList()
            else -> viewModel.mapDocuments(value, value.countryCode)
        }
        source.emit(items)
    }
}
