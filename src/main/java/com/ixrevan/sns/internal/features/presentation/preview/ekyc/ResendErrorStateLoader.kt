/*
 * Builds an OTP error state for a failed code request, taking the submit response from the
 * screen's current response state rather than from a passed-in value.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.core.common.ErrorMessageResolver

/**
 * Builds an OTP confirmation state with the error message of a failed request.
 */
internal class ResendErrorStateLoader(
    private val screen: EkycPreviewViewModel,
    private val exception: Exception,
) {
    suspend fun load(): OtpConfirm {
        val state = screen.loadOtpState()
        // This may be null when no response has been stored, and the copied state then carries a
        // null submitResponse.
        val response = screen.responseState.value
        val errorMessageResolver = ErrorMessageResolver.resolve(exception, screen.getStrings())
        return state.copy(
            error = errorMessageResolver,
            submitResponse = response,
            secondsRemaining = 0,
            buttonResendCode = screen.getString("sns_confirmation_code_action_resend")
        )
    }
}
