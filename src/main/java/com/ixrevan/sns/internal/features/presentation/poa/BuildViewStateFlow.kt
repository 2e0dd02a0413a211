/*
 * Feeds the collector with document-upload view states by combining the view model's preset,
 * documents and uploading flows through a UiStateBuilder transform, after checking that screen
 * strings and config exist.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

internal suspend fun buildViewStateFlow(
    emitter: FlowCollector<Any?>,
    step: ProofOfAddressViewModel.Step,
    state: ScreenDataHolder,
    viewModel: ProofOfAddressViewModel,
) {
    // If either is missing, the failure is logged and error() throws IllegalStateException, so
    // nothing is emitted.
    if (state.strings == null || state.config == null) {
        DomainLogger.error(viewModel.logger, "SNSPoaViewModelV2", "buildViewStateFlow: no strings or config")
        error("No strings or config")
    }

    when (step) {
        // combine emits only after each of the three flows has emitted once, then again on every
        // change, and emitAll suspends until the combined flow completes.
        ProofOfAddressViewModel.Step.DOC_UPLOAD ->
            emitter.emitAll(
                combine(
                    viewModel.presetState,
                    viewModel.documentsState,
                    viewModel.uploadingState,
                    UiStateBuilder(state, viewModel),
                )
            )
    }
}
