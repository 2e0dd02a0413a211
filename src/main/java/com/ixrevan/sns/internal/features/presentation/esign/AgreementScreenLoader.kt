/*
 * Builds a fresh agreement screen state with loading off; the continue button is enabled from
 * isLastAgreementItemVisible, read once when the state is built.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.analytics.Screen

internal suspend fun ESignViewModel.agreementScreenLoader(): SNSESignViewState {
    return SNSESignViewState(
        view = ESignDocumentsAvailable.INSTANCE,
        button = getString("sns_esign_agreement_action_continue"),
        buttonEnabled = isLastAgreementItemVisible.value,
        analytics = AnalyticsEvent(Screen.ESignAgreementScreen, emptyMap()),
        isLoading = false,
    )
}
