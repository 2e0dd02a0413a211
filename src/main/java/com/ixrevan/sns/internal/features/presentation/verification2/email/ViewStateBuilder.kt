/*
 * Turns the entered e-mail, the countdown, the host's latest attempt, an optional message and the
 * applicant into the e-mail step's ViewState in one pass. The applicant decides between the locked
 * and editable layouts, the message becomes the input error, and the countdown together with the
 * attempt decides the primary button's text and whether it is enabled.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.utils.DurationFormatter
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested
import com.ixrevan.sns.internal.features.presentation.verification2.host.Identifiable

internal class ViewStateBuilder(
    private val emailInput: String?,
    private val timerState: Long?,
    private val hostViewState: Identifiable?,
    private val message: TextProvider?,
    private val presenter: EmailViewModel,
    private val step: Applicant,
    private val resources: DynamicStrings,
) {
    suspend fun build(): ViewState {
        // The key match is case-sensitive, since ignoreCase is false.
        val emailStep = step.steps.entries.find { it.key.equals("EMAIL_VERIFICATION", false) }?.value
        // The stored e-mail is forced only when it is non-blank and the EMAIL_VERIFICATION step is
        // locked.
        val initialValue = step.email.takeIf { it.isNullOrBlank().not() && emailStep?.locked == true }
        val locked = initialValue.isNullOrBlank().not()
        val title = resources.getString(if (locked) "sns_confirmation_contact_emailLocked_title" else "sns_confirmation_contact_email_title")

        val instruction = resources.getString(if (locked) "sns_confirmation_contact_emailLocked_subtitle" else "sns_confirmation_contact_email_subtitle")
        // Only the locked layout has a footer.
        val bottomText = (if (locked) "sns_confirmation_contact_emailLocked_footer" else null)
            ?.let { resources.getString(it) }
        val inputText = message?.getText()
        // Input priority: the forced e-mail, then the entered one, then the applicant's e-mail.
        val input = initialValue ?: emailInput ?: step.email
        val inputState = InputState(inputDisabled = locked, hint = resources.getString("sns_confirmation_contact_email_placeholder"), initialValue = input, error = inputText)

        val hasInput = emailInput.isNullOrBlank().not() && message !is Blocking
        // The countdown belongs to the e-mail that is currently entered.
        val requestedId = (hostViewState as? CodeRequested)?.id
        val timerRunning = requestedId != null && requestedId == emailInput && timerState != null && timerState > 0L
        val enabled = (hasInput && timerState == null) || timerRunning
        val buttonText = if (timerState == null || timerRunning) {
            resources.getString("sns_confirmation_contact_action_send")
        } else {
            // Reached when a timer exists but is not running for this e-mail, e.g. timerState 0 or
            // another id; the button is then disabled.
            val actionText = DurationFormatter.formatDuration(timerState)
            resources.getString("sns_confirmation_code_resendCountdown")?.replace("{time}", actionText) ?: actionText
        }

        return ViewState(
            title = title,
            subtitle = instruction,
            inputState = inputState,
            footer = bottomText,
            primaryButton = ButtonState(text = buttonText, enabled = enabled),
        )
    }
}
