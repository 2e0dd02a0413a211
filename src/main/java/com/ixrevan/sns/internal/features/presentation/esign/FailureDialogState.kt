/*
 * Puts a failure sheet over the documents view, with a dismiss button and no progress; other views
 * pass through unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.failureDialogState(
    state: SNSESignViewState,
): SNSESignViewState {
    val view = (state.view as? DocumentsView) ?: return state.copy(view = state.view)
    return state.copy(
        view = view.copy(
            bottomSheet = BottomSheet(
                title = getString("sns_confirmation_result_%s_failure_title".format("esign")),
                errorMessage = null,
                progress = false,
                button = getString("sns_alert_action_dismiss"),
            ),
        ),
    )
}
