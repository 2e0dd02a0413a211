package com.ixrevan.sns.internal.features.presentation.geo

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits all view states that the view model builds for the latest [GeoState].
 */
internal class GeoFlowLambda(
    private val labels: DynamicStrings,
    val viewModel: GeoViewModel,
) : suspend (FlowCollector<GeoBaseViewModel>, GeoState) -> Unit {

    /**
     * Replaces the collector's output with every view state built for this state; it is used
     * inside transformLatest, so a newer state cancels this one.
     */
    override suspend fun invoke(collector: FlowCollector<GeoBaseViewModel>, state: GeoState) =
        collector.emitAll(viewModel.buildLabels(labels, state))

}
