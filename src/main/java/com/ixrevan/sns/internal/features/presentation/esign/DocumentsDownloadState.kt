/*
 * Shows a downloading progress sheet over the documents view, with no button and no error message.
 */
package com.ixrevan.sns.internal.features.presentation.esign

internal suspend fun ESignViewModel.documentsDownloadState(
    state: SNSESignViewState,
): SNSESignViewState {
    // Any other view is returned unchanged, as a copy.
    val view = (state.view as? DocumentsView) ?: return state.copy(view = state.view)
    return state.copy(
        view = view.copy(
            bottomSheet = BottomSheet(
                title = getString("sns_esign_documents_hint_downloading"),
                errorMessage = null,
                progress = true,
                button = null,
            ),
        ),
    )
}
