/*
 * Maps host states and code actions to the events that the host fragment turns into results.
 * RequestCodeAction fires CompletedEvent, ResetAction fires FailedEvent, and FinishState calls
 * finish from a coroutine.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.internal.core.common.VerificationFinished
import kotlinx.coroutines.launch

internal class HostEventDispatcher(
    private val viewModel: VerificationHostViewModel
) {
    fun dispatchScreenAction(state: HostState) {
        when (state) {
            ContinueState -> viewModel.fireEvent(ContinueEvent)
            CancelledState.INSTANCE -> viewModel.fireEvent(CancelEvent)
            // Launched on viewModelScope, so a finish that is still pending is cancelled together
            // with the view model.
            FinishState -> viewModel.viewModelScope.launch {
                viewModel.finish(VerificationFinished())
            }
        }
    }

    fun dispatchCodeAction(action: HostAction) {
        when (action) {
            RequestCodeAction -> viewModel.fireEvent(CompletedEvent)
            ResetAction -> viewModel.fireEvent(FailedEvent)
        }
    }
}
