/*
 * Builds the first OtpInputViewState from view-model arguments and OTP parameters, leaving the
 * resend label null and disabled.
 */
package com.ixrevan.sns.internal.features.presentation.otp

internal class OtpInputStateLoader(
    private val viewModel: OtpInputViewModel,
    private val subtitle: String,
    private val contact: String
) {
    suspend fun load(): OtpInputViewState {
        val stringsKey = viewModel.args?.getString("arg_strings_key") ?: "default"
        // With no "arg_strings_key" argument this gives "sns_confirmation_code_default_title".
        val titleKey = "sns_confirmation_code_%s_title".format(stringsKey)
        val title = viewModel.getString(titleKey)
        // Both placeholders receive the same contact value.
        val newSubtitle = subtitle.replace("{phone}", contact).replace("{email}", contact)
        val viewState = OtpInputViewState(
            pinLength = viewModel.otpParams?.otp?.codeLength ?: 6,
            title = title,
            subTitle = newSubtitle,
            resendButton = null,
            error = viewModel.otpParams?.error,
            isResendEnabled = false
        )
        return viewState
    }
}
