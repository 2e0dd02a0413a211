/*
 * Adapts a stream of selected countries into IssuerCountry values, pairing each one with the same
 * title and placeholder given at construction.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.flow.FlowCollector

internal class IssuerCountryMapper(
    private val downstream: @JvmSuppressWildcards FlowCollector<IssuerCountry>,
    private val title: CharSequence?,
    private val placeholder: CharSequence?,
) : FlowCollector<CountryItem?> {
    /**
     * A null selection still emits, with both labels kept.
     */
    override suspend fun emit(value: CountryItem?) {
        downstream.emit(
            IssuerCountry(
                title = title,
                placeholder = placeholder,
                selectedCountry = value,
            )
        )
    }
}
