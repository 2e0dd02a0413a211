package com.ixrevan.sns.internal.features.presentation.verification2.status

import com.ixrevan.sns.internal.features.presentation.verification2.host.ContinueState
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal class DelayedEventEmitter(private val viewModel: ConfirmationResultViewModel) {

    suspend fun emit() {
        // Holds the status screen for 2000 ms before dispatching ContinueState. Cancelling the
        // calling coroutine during the delay means no event is sent.
        delay(2000.milliseconds)
        // Assumes the host is a VerificationHostViewModel; any other host throws
        // ClassCastException.
        val host = (viewModel.host as VerificationHostViewModel)
        host.eventDispatcher.dispatchScreenAction(ContinueState)
    }
}
