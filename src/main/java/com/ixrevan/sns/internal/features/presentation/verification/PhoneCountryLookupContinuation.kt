/*
 * Looks up the country for entered phone text and hands control to a ValidationCodeFlow,
 * re-emitting every screen it produces into the caller's collector.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.ma0

internal class PhoneCountryLookupContinuation(
    private val repository: PhoneCountryRepository,
    private val initialValue: CharSequence?,
    private val hint: CharSequence?,
    private val error: CharSequence?,
    private val countryCode: String,
    private val footer: CharSequence?,
    private val inputDisabled: Boolean
) {

    suspend fun lookup(collector: FlowCollector<VerificationScreenBase>, text: String?) {
        // The fallback ma0 value is used both when text is null and when the lookup finds nothing.
        val state = text?.let { repository.countryLookup.find(text) } ?: ma0(null, 4.toByte())
        // emitAll suspends until the validation flow completes.
        collector.emitAll(
            ValidationCodeFlow(
                state, repository, text, initialValue != null, hint, error, countryCode, footer, initialValue, inputDisabled
            )
        )
    }
}
