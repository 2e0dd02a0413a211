package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable
import kotlinx.coroutines.flow.FlowCollector

// Forwards only the events whose id matches the phone number currently held in the input state.
internal class PhoneCountryFilter(
    private val upstream: FlowCollector<Any?>,
    private val stateHolder: PhoneVerificationViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException for non-Identifiable values, including null. A null
        // input state never matches an id, so the event is dropped.
        val event = value as Identifiable
        if (stateHolder.phoneNumberViewModel.countryCodeState.value?.phone == event.getId()) {
            upstream.emit(value)
        }
    }
}
