/*
 * Resolves the picker's button label and placeholder once, then collects countryPickerSource so
 * that each selected country, including null, reaches the collector wrapped as an IssuerCountry.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PhotoViewModel.countryPickerFlow(dynamicStrings: DynamicStrings, collector: FlowCollector<IssuerCountry>) {
    val buttonLabel = getLabel(dynamicStrings)
    val placeholder = getString(dynamicStrings, "sns_step_%s_selector_country_placeholder")

    countryPickerSource.collect(
        IssuerCountryMapper(
            downstream = collector,
            title = buttonLabel,
            placeholder = placeholder,
        )
    )
}
