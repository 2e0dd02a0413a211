package com.ixrevan.sns.internal.features.presentation.preview.ekyc

public suspend fun EkycPreviewViewModel.resendDelay(state: EkycViewState, delayInMillis: Long): OtpConfirm {
    val currentOtpConfirm = state as? OtpConfirm ?: createOtpConfirm()
    val delayInSeconds = delayInMillis / 1000
    val confirmationText = awaitResendText(delayInSeconds)

    // The countdown counts seconds, so delayInMillis goes into secondsRemaining and awaitResendText as seconds.
    return currentOtpConfirm.copy(buttonResendCode = confirmationText, secondsRemaining = delayInSeconds)
}
