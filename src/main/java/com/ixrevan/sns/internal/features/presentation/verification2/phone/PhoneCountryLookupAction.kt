package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.MappedFlow
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import unnamed.AwaitAllHelper
import unnamed.Emitter
import unnamed.Flow
import unnamed.StateHolder2

/**
 * Maps the host navigation flow against the entered phone so that the collector receives values
 * tied to that number.
 */
class PhoneCountryLookupAction(val viewModel: PhoneVerificationViewModel) : suspend (Emitter, Any?) -> Unit {

    override suspend fun invoke(collector: Emitter, input: Any?) {
        val phone = (input as PhoneInput?)?.phone
        val flow: Flow
        if (phone != null) {
            // The host must be a VerificationHostViewModel; any other host fails this cast.
            val source = (viewModel.host as VerificationHostViewModel).navigationConfig.flow
            flow = MappedFlow(source, phone)
        } else {
            // A null input gives the same empty state as the validation action, so neither action
            // ever collects a null phone.
            flow = StateHolder2(null, 4.toByte())
        }
        AwaitAllHelper.collectFlow(collector, flow)
    }
}
