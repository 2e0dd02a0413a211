/*
 * Turns any state into an OtpConfirm carrying the applicant response and a 60-second resend text;
 * other fields, including secondsRemaining, keep their source values.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantDataResponse

public suspend fun EkycPreviewViewModel.updateStatus(state: EkycViewState, status: ApplicantDataResponse): OtpConfirm {
    val originalOtpConfirm = state as? OtpConfirm ?: createOtpConfirm()
    val confirmationText = awaitResendText(60L)

    return originalOtpConfirm.copy(
        buttonResendCode = confirmationText,
        submitResponse = status,
    )
}
