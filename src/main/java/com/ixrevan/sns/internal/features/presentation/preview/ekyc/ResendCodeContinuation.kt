package com.ixrevan.sns.internal.features.presentation.preview.ekyc

public suspend fun EkycPreviewViewModel.resendCode(state: EkycViewState): OtpConfirm {
    // Only buttonResendCode changes; any other state starts from a fresh OtpConfirm.
    val originalOtpConfirm = state as? OtpConfirm ?: createOtpConfirm()
    return originalOtpConfirm.copy(
        buttonResendCode = getString("sns_confirmation_code_action_resend"),
    )
}
