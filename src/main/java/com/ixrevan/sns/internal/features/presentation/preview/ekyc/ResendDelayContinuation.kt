package com.ixrevan.sns.internal.features.presentation.preview.ekyc

public suspend fun EkycPreviewViewModel.resendDelay(state: EkycViewState, delayInMillis: Long): OtpConfirm {
    val currentOtpConfirm = state as? OtpConfirm ?: createOtpConfirm()
    val confirmationText = awaitResendText(delayInMillis)

    // delayInMillis goes unchanged into secondsRemaining and into awaitResendText.
    return currentOtpConfirm.copy(resendText = confirmationText, secondsRemaining = delayInMillis)
}
