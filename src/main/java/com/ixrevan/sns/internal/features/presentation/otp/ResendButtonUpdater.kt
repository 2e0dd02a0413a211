package com.ixrevan.sns.internal.features.presentation.otp

internal class ResendButtonUpdater(private val viewModel: OtpInputViewModel) {

    /**
     * Before the wait time it shows countdown text and stays disabled; from the wait time on (when
     * ResendTimerJob stops) it shows the resend action and is enabled.
     */
    suspend fun update(oldState: OtpInputViewState): OtpInputViewState {
        val resendButtonTitle =
            if (viewModel.getResendWaitTime() <= System.currentTimeMillis())
                viewModel.getString("sns_confirmation_code_action_resend")
            else viewModel.getResendCountdownText()
        return oldState.copy(
            resendButton = resendButtonTitle,
            isResendEnabled = viewModel.getResendWaitTime() <= System.currentTimeMillis()
        )
    }
}
