package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.domain.CountryDocumentsResult
import com.ixrevan.sns.internal.features.domain.StringPair
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that requests documents for the selected country.
 *
 * <p>The collector forwards null inputs as a null result.
 *
 * @see FlowCollector
 */
internal class DocumentMappingCollector(
    private val source: FlowCollector<CountryDocumentsResult?>,
    private val viewModel: PhotoViewModel
) : FlowCollector<CountryItem?> {

    /**
     * Each country change triggers a fresh load keyed by country code and flow key.
     */
    override suspend fun emit(value: CountryItem?) {
        val result = value?.let { countryItem ->
            viewModel.countriesUseCase.loadCountries(StringPair(countryItem.code, viewModel.flowKey))
        }
        // A null country clears downstream results rather than keeping stale documents.
        source.emit(result)
    }
}
