/*
 * Builds a fresh data screen state that lists the fields from the given response, with the
 * continue button always enabled and loading off.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse

internal suspend fun ESignViewModel.providedDataScreenState(
    providedData: ESignResponse,
): SNSESignViewState = SNSESignViewState(
    view = DataView(
        fields = providedData.fields,
    ),
    button = getString("sns_esign_provided_data_action_continue"),
    buttonEnabled = true,
    analytics = AnalyticsEvent(Screen.ESignDataScreen, emptyMap()),
    isLoading = false,
)
