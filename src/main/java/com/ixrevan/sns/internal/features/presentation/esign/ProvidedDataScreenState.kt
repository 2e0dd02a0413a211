package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.features.data.model.esign.ProvidedData

/**
 * Missing fields show as an empty list. Unlike the agreement screen, continue is always enabled
 * here.
 */
internal suspend fun ESignViewModel.providedDataScreenState(
    providedData: ProvidedData,
): SNSESignViewState = SNSESignViewState(
    view = DataView(
        fields = providedData.fields.orEmpty(),
    ),
    signButtonText = getString("sns_esign_provided_data_action_continue"),
    signButtonEnabled = true,
    analyticsEvent = AnalyticsEvent(Screen.ESignDataScreen, emptyMap()),
    isLoading = false,
)
