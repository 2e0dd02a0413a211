/*
 * For each phone input, picks the resend countdown for its phone and forwards every state of a
 * StatusFlow built from that timer, the input and the constructor fields.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.features.domain.PhoneNumber
import com.ixrevan.sns.internal.features.domain.VerificationStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class ContactSubmitCollector(
    val viewModel: PhoneCountryRepository,
    val title: CharSequence,
    val subtitle: CharSequence,
    val phone: PhoneNumber,
    val hint: CharSequence?,
    val status: VerificationStatus,
    val errorText: CharSequence?,
    val isEnabled: Boolean
) : suspend (FlowCollector<VerifyPhoneState>, PhoneInput?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<VerifyPhoneState>, input: PhoneInput?) {
        val contact = input?.phone
        // A null input gives a null contact and counts as invalid.
        val isValid = input?.isValid ?: false
        // Without a countdown for the contact a single null is emitted instead.
        val timer = contact?.let { viewModel.resendTimers.countdownFor(it) } ?: flowOf(null)
        // emitAll suspends until the StatusFlow completes, so all of one input's states are
        // emitted before invoke returns.
        collector.emitAll(
            StatusFlow(timer, this.viewModel, input, isValid, this.title, this.subtitle, this.phone, this.hint, this.status, this.errorText, this.isEnabled)
        )
    }

}
