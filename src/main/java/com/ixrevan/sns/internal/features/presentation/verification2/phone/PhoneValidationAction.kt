package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import unnamed.AwaitAllHelper
import unnamed.Emitter
import unnamed.Flow
import unnamed.StateHolder2

class PhoneValidationAction(val viewModel: PhoneVerificationViewModel) : suspend (Emitter, Any?) -> Unit {

    /**
     * Turns the emitted input into a code request flow, or into an empty state when there is no
     * input.
     */
    override suspend fun invoke(collector: Emitter, input: Any?) {
        val phone = (input as PhoneInput?)?.phone
        // Without a phone there is nothing to request.
        val flow: Flow = if (phone != null) {
            (viewModel.host as VerificationHostViewModel).verificationConfig.requestPhoneFlow(phone)
        } else {
            // A null input means no phone, so an empty state is emitted instead of calling the
            // host config.
            StateHolder2(null, 4.toByte())
        }
        AwaitAllHelper.collectFlow(collector, flow)
    }
}
