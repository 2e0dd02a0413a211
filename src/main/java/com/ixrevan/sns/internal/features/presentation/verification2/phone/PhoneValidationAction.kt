/*
 * For a phone input, emits every value of the host's requestPhoneFlow for that phone into the
 * collector; with no input, emits a single null.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PhoneValidationAction(val viewModel: PhoneVerificationViewModel) : suspend (FlowCollector<Long?>, PhoneInput?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Long?>, input: PhoneInput?) {
        val phone = input?.phone
        // Without a phone there is nothing to request.
        val flow = if (phone != null) {
            (viewModel.host as VerificationHostViewModel).requestPhoneFlow(phone)
        } else {
            flowOf(null)
        }
        collector.emitAll(flow)
    }
}
