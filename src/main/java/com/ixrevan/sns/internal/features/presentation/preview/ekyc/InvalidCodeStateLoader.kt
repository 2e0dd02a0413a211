package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse

/**
 * Loads the error state for an invalid code entry.
 * Builds an OTP confirmation state with error message for invalid code scenario.
 */
internal class InvalidCodeStateLoader(
    private val screen: EkycPreviewViewModel,
    private val data: EkycResponse?,
) {
    suspend fun load(): OtpConfirm {
        val confirmState = screen.loadOtpState()
        // This error is a fixed localized string, with "Unknown error" as the fallback; it is not
        // derived from an exception.
        val errorMessage = screen.getString("sns_confirmation_code_isNotValid") ?: "Unknown error"
        val buttonResendCode = screen.getString("sns_confirmation_code_action_resend")
        // Zero seconds remaining lets the user request a new code right after entering an invalid
        // one.
        return confirmState.copy(
            error = errorMessage,
            submitResponse = data,
            secondsRemaining = 0,
            buttonResendCode = buttonResendCode
        )
    }
}
