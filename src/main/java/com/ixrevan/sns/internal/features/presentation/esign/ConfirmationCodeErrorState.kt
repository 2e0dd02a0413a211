package com.ixrevan.sns.internal.features.presentation.esign

/**
 * Keeps the submission code and info. Both are null when there is no submission.
 */
internal suspend fun ESignViewModel.confirmationCodeErrorState(
    state: SNSESignViewState,
): SNSESignViewState = state.copy(
    view = OtpView(
        shareToken = submission?.code,
        info = submission?.error?.info,
        error = getString("sns_confirmation_code_isNotValid"),
    ),
    isLoading = false,
)
