/*
 * Handles one repository result for a LivenessSession. Completion, error and too-dark results
 * become a state object given to the session's result holder, and every result is then passed to
 * the session's current phase.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessCompleted
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessError
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessFeedback
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessIdle
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessInstruction
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessProgress
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessStarted
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessTooDark
import unnamed.hy7

// Publishes the state derived from a repository result, then passes the
// result on to the current phase handler.
internal class LivenessResultDispatcher(
    val handler: LivenessSession,
    val result: LivenessRepositoryResult
) {
    suspend operator fun invoke() {
        val _resultHolder = handler.resultHolder
        val repResult = result
        // The when is used as an expression with no else branch, so a new result type fails to
        // compile until it is mapped here.
        val terminalOrNull = when (repResult) {
            is LivenessCompleted -> FlowBuilder(
                repResult
            )

            is LivenessError -> ErrorState(
                repResult.error
            )

            LivenessTooDark -> TooDarkResult

            // These results publish no state.
            is LivenessStarted,
            is LivenessProgress,
            is LivenessFeedback,
            is LivenessInstruction,
            LivenessIdle -> null
        }
        // Only non-null states reach the holder.
        terminalOrNull?.let {
            (_resultHolder.state as hy7).l(it)
        }
        // The phase is read at call time, after any state update, so a phase swapped between
        // results handles the next one.
        handler.phase.handleResult(repResult)
    }
}
