/*
 * Turns the current phone input into a flow of Identifiable values and emits all of it into the
 * given collector. With a phone, the host navigation config's latestAttemptFlow is wrapped
 * together with that phone in a MappedFlow; with no input, a single null is emitted.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable
import com.ixrevan.sns.internal.features.presentation.verification2.host.MappedFlow
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PhoneCountryLookupAction(val viewModel: PhoneVerificationViewModel) : suspend (FlowCollector<Identifiable?>, PhoneInput?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Identifiable?>, input: PhoneInput?) {
        val phone = input?.phone
        val flow: Flow<Identifiable?>
        if (phone != null) {
            // Assumes the host is a VerificationHostViewModel; any other host makes the cast
            // throw.
            val source = (viewModel.host as VerificationHostViewModel).navigationConfig.latestAttemptFlow
            @Suppress("UNCHECKED_CAST")
            flow = MappedFlow(source, phone) as Flow<Identifiable?>
        } else {
            flow = flowOf(null)
        }
        collector.emitAll(flow)
    }
}
