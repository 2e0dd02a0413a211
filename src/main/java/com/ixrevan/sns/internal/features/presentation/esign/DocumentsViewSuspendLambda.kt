package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.analytics.Screen

// Builds the initial view state showing the documents list.
internal class DocumentsViewSuspendLambda(
    private val presenter: ESignViewModel
) {
	/**
	 * Always starts from a DocumentsView with no bottom sheet and loading turned off, whatever the
	 * receiver state held.
	 */
	suspend fun SNSESignViewState.invoke(): SNSESignViewState = DocumentsView().let { view ->
		SNSESignViewState(
			view = view,
			button = presenter.getString("sns_esign_documents_action_continue"),
			// Continue is enabled once every required agreement is accepted.
			buttonEnabled = !presenter.hasUnacceptedAgreements(),
			analytics = AnalyticsEvent(
				screen = Screen.ESignDocumentsScreen ?: presenter.getCurrentScreen(),
				payload = mapOf()
			),
			isLoading = false
		)
	}
}
