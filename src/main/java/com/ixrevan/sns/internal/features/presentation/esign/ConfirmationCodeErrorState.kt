package com.ixrevan.sns.internal.features.presentation.esign

/**
 * Keeps the recipient the code went to; it is null when there is no submission.
 */
internal suspend fun ESignViewModel.confirmationCodeErrorState(
    state: SNSESignViewState,
): SNSESignViewState = state.copy(
    view = OtpView(
        phone = submission?.recipient,
        otp = null,
        error = getString("sns_confirmation_code_isNotValid"),
    ),
    isLoading = false,
)
