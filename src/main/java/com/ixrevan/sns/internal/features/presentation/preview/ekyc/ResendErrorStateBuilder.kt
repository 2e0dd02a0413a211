/*
 * Turns a failed code submission into an OTP confirmation state that shows the resolved error
 * message and keeps the submitted response data passed in by the caller.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.core.common.ErrorMessageResolver
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse

/**
 * Builds an OTP confirmation state with the error message of a failed request.
 */
internal class ResendErrorStateBuilder(
    private val screen: EkycPreviewViewModel,
    private val exception: Exception,
    private val data: ApplicantDataResponse?,
) {
    suspend fun build(): OtpConfirm {
        val confirmState = screen.loadOtpState()
        val errorMessage = ErrorMessageResolver.resolve(exception, screen.getStrings())
        val buttonResendCode = screen.getString("sns_confirmation_code_action_resend")
        // Every field other than these four comes from the current OTP state, and setting
        // secondsRemaining to 0 clears the resend countdown.
        return confirmState.copy(
            error = errorMessage,
            submitResponse = data,
            secondsRemaining = 0,
            buttonResendCode = buttonResendCode
        )
    }
}
