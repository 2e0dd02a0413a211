/*
 * Shows the outcome of a liveness session and, for an accepted one, hands it back to the session
 * handler. A result state built by the view model's factory is emitted first. Accepted sessions
 * then clear the screen state after a delay and notify the handler.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessSession
import com.ixrevan.sns.internal.features.presentation.prooface.utils.DebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class SessionCompletedSuspendLambda(
	private val session: LivenessSession?,
	private val model: SNSLiveness3dFaceViewModel,
	private val handler: SNSLiveness3dFaceViewModel.SessionHandler
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugLogger.log("ViewModel: showSessionCompleted: session: $session")
        // Either condition is enough. An answer equal to AnswerType.Green.value with success false
        // still counts as accepted, as does success true with any answer.
        val allowed =
            session?.answer == AnswerType.Green.value || session?.success == true
        val result: SNSLiveness3dFaceViewModel.SessionViewState.SessionResultState =
            model.sessionResultStateFactory().create(session, allowed)
        // A rejected session leaves this result state on sessionState, and the handler is never
        // called.
        model.sessionState.emit(result)

        // Only an accepted session closes the screen, after a short pause on the result.
        if (!allowed) return
        // The delay is 2 * 1000 = 2000 ms.
        delay(1_000L * 2)
        model.sessionState.emit(SNSLiveness3dFaceViewModel.SessionViewState.EmptyState)
        // Success falls back to false only when the session is null. For an accepted Green answer
        // with success false, the handler still receives false.
        this.handler.onSessionCompleted(session?.success ?: false, session?.answer)
    }
}
