package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps an emitted time to a countdown status; without a time it passes on
 * the fallback label with [AcceptedStatus].
 */
internal class CountryNameMapper(
    private val downstream: FlowCollector<GeoStatus>,
    viewModel: GeoViewModel,
    private val labels: DynamicStrings,
    private val keyPrefix: String,
    private val fallbackKey: String,
) : FlowCollector<Any?> {
    /**
     * Values must be Long or null; a null time means no countdown and the status is accepted with
     * the fallback text, empty if the key is missing.
     */
    override suspend fun emit(value: Any?) {
        val timeMs = value as Long?
        val statusUi = if (timeMs != null) {
            GeoViewModel.formatCountdown(labels, keyPrefix, timeMs)
        } else {
            GeoStatus(labels.getString(fallbackKey).orEmpty(), AcceptedStatus)
        }
        downstream.emit(statusUi)
    }
}
