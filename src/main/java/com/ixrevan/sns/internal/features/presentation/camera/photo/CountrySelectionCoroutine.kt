package com.ixrevan.sns.internal.features.presentation.camera.photo

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import kotlinx.coroutines.withContext

/**
 * Coroutine that resolves the selected country.
 *
 * <p>Selected country resolution order:
 * <ol>
 *   <li>Country matching {@code viewModel.selectedCountryCode} if present.</li>
 *   <li>Country matching the current document state country code.</li>
 *   <li>The only country in the list when there is exactly one option.</li>
 * </ol>
 *
 * <p>The resolved country, or {@code null} when none can be resolved, is written to
 * {@code viewModel.selectedCountryState}. When a country is resolved, follow-up work runs
 * in the view model scope's context.
 */
internal class CountrySelectionCoroutine(private val viewModel: PhotoViewModel) {

    /**
     * Resolves the selected country and updates UI state.
     *
     * @param countries Countries available for selection in the current flow.
     */
    suspend operator fun invoke(countries: List<CountryItem>) {
        // An explicit code that matches no listed country does not block fallback; resolution
        // continues with the document country.
        val initialCountryCode = viewModel.selectedCountryCode
        val initialCountry = initialCountryCode?.let { code -> countries.find { it.code == code } }
        val oneCountryOnly = countries.singleOrNull()
        val documentCountryCode = viewModel.documentsState.value?.countryCode
        // When the document state or its code is null, this yields null, since no listed country
        // is expected to carry a null code.
        val documentCountry = countries.find { it.code == documentCountryCode }

        val selectedCountry = initialCountry
            ?: documentCountry
            ?: oneCountryOnly.takeIf { countries.size == 1 }
        // The state is written even when nothing resolved, so a previous selection is cleared to
        // null.
        viewModel.selectedCountryState.value = selectedCountry
        selectedCountry?.let { country ->
            withContext(viewModel.viewModelScope.coroutineContext) {
                // The false flag marks this as an automatic selection, not a user pick; only
                // resolved countries are tracked.
                viewModel.getTelemetryLogger().track(payload = mapOf("country" to country.code, "isDefault" to false))
            }
        }
    }
}
