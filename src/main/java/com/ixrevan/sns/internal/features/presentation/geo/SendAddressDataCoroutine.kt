/*
 * Submits the cached address fields after tracking a continue action, first loading analytics data
 * for its country list. If any required field is blank, it switches the view to an address form
 * built from the cache instead of sending. Otherwise it sends the cache, then clears it and
 * finishes on success, or reports the error. Progress is hidden on every exit path.
 */
package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.common.CompletionResult

internal suspend fun GeoViewModel.sendAddressDataCoroutine() {
    try {
        analyticsEvent().track(Control.ContinueButton)


        val addressData = addressDataCache

        GeoLogger.logDebug("sendAddressData: fields=${addressData.map { it.item.type?.value() }}")


        analyticsUseCase.load(false).onSuccess { analytics ->
            val addressCountries = analytics.countries
            val currentAddressData = addressDataCache
            // A required field counts as missing when its value is null, empty or only whitespace.
            val shouldRequestFormData = currentAddressData.any { it.item.required && it.value.isNullOrBlank() }
            if (shouldRequestFormData) {
                GeoLogger.logDebug("not all required fields are filled")
                val strings = getStrings()
                val formItems = buildFormItems(strings, currentAddressData, addressCountries, countries)
                viewStateFlow.value = AddressConfirmation(formItems)
            } else {
                var sent = false
                countriesUseCase.send(currentAddressData).onSuccess {
                    sent = true
                }.onFailure { e ->
                    throwError(e, document.type.value)
                }

                if (sent) {
                    // Cleared only after a successful send, so a failed send keeps the fields for
                    // another try.
                    addressDataCache = emptyList()
                    finish(CompletionResult())
                }
            }
        }.onFailure {
            throwError(SNSGeneralException("Send address countries data error"), document.type.value)
        }
    } finally {
        showProgress(false)
    }
}
