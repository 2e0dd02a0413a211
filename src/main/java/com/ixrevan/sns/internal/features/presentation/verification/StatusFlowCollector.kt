/*
 * Maps each timer value to a VerifyPhoneState for the phone screen and emits it to the wrapped
 * collector. Send availability comes from the input's phone, the step data and the tick, and is
 * combined with the input's validity into a button state.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.core.common.parseHtml
import com.ixrevan.sns.internal.features.domain.PhoneNumber
import com.ixrevan.sns.internal.features.domain.VerificationStatus
import kotlinx.coroutines.flow.FlowCollector

internal class StatusFlowCollector(
    val collector: FlowCollector<VerifyPhoneState>,
    val viewModel: PhoneCountryRepository,
    val input: PhoneInput?,
    val isValid: Boolean,
    val title: CharSequence,
    val subtitle: CharSequence,
    val phone: PhoneNumber,
    val hint: CharSequence?,
    val status: VerificationStatus,
    val errorText: CharSequence?,
    val isEnabled: Boolean
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        val sendEnabled = viewModel.isSendEnabled(input?.phone, viewModel.stepData, value)
        val buttonState = viewModel.sendButtonState(this.isValid, value, sendEnabled, "sns_confirmation_contact_action_send")
        val titleText = title as String
        val subtitleText = subtitle as String
        // A leading plus is dropped, so "+441234" becomes "441234"; a null formatted value leaves
        // number null.
        val number = phone.formatted?.let { formatted -> if (formatted.startsWith("+")) formatted.substring(1) else formatted }
        // Only a non-null hint is parsed as HTML with the current theme colors; otherwise alert is
        // null.
        val alert = (this.hint as String?)?.let { alert -> parseHtml(alert, this.viewModel.themeProvider.theme.colors) }
        this.collector.emit(
            VerifyPhoneState(titleText, subtitleText, number, status, errorText, buttonState, alert, isEnabled)
        )
    }

}
