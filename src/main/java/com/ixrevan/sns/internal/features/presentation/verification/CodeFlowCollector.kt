/*
 * Turns each timer value into a VerifyEmailState and emits it to the wrapped collector, so the
 * email screen is rebuilt on every tick. The view model decides the send button from the contact,
 * its step data and the tick, and supplies the theme colors and the placeholder string.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.core.common.parseHtml
import kotlinx.coroutines.flow.FlowCollector

internal class CodeFlowCollector(
    val collector: FlowCollector<VerifyEmailState>,
    val viewModel: PhoneCountryRepository,
    val contact: String?,
    val isResend: Boolean,
    val title: CharSequence,
    val subtitle: CharSequence,
    val placeholder: String?,
    val hint: CharSequence?,
    val linkText: CharSequence?,
    val isCompact: Boolean
) : FlowCollector<Long?> {

    override suspend fun emit(value: Long?) {
        val sendEnabled = viewModel.isSendEnabled(contact, viewModel.stepData, value)
        // The first argument is true only when the contact is present, not blank and this is not a
        // resend, so a null or blank contact always gives false.
        val buttonState = viewModel.sendButtonState(
            this.contact != null && this.contact.isNotBlank() && !this.isResend,
            value,
            sendEnabled,
            "sns_confirmation_contact_action_send"
        )
        val titleText = title as String
        val subtitleText = subtitle as String
        // The hint is hidden once the view model reports either state.
        val hintText = if (viewModel.isCodeSent || viewModel.isConfirmed) null else this.placeholder
        val emailPlaceholder = viewModel.getString("sns_confirmation_contact_email_placeholder")
        // The hint field becomes the HTML-parsed alert, while the placeholder field feeds the hint
        // slot.
        val alert = (hint as String?)?.let { parseHtml(it, viewModel.themeProvider.theme.colors) }
        this.collector.emit(
            VerifyEmailState(titleText, subtitleText, hintText, emailPlaceholder, linkText, buttonState, alert, isCompact)
        )
    }

}
