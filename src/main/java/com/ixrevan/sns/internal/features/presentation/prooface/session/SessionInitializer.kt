/*
 * Waits for the session start handshake. Results pushed in through handleResult go into a shared
 * flow, and initialize waits on that flow for a LivenessStarted and then a LivenessProgress, each
 * within 120 seconds. It checks the session fields and returns SessionReadyResult with
 * SessionParams, or NoSessionResult on any timeout or missing value. The shared flow has no replay
 * or buffer, so results emitted while initialize is not collecting are lost.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import android.graphics.RectF
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessProgress
import com.ixrevan.sns.internal.features.data.network.prooface.LivenessStarted
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class SessionInitializer : LivenessSessionHandler {

    /**
     * The state stays IdleSessionState throughout this phase.
     */
    override val state: Flow<IdleSessionState> = MutableStateFlow(IdleSessionState)

    val events = MutableSharedFlow<LivenessRepositoryResult>()

    override suspend fun handleResult(result: LivenessRepositoryResult) {
        events.emit(result)
    }

    /**
     * No face check runs in this phase, so the face always counts as out of frame.
     */
    override fun isFaceInFrame(proxy: ImageProxy, rect: RectF, tolerance: Float): Boolean = false

    suspend fun initialize(): SessionEventBase {
        // A timeout yields null instead of throwing, and null leads to NoSessionResult.
        val started = withTimeoutOrNull(initTimeout) {
            events.filterIsInstance<LivenessStarted>()
                .first()
        }
        if (started == null) {
            ProofaceLog.log("Init phase: OnStarted event timeout: $initTimeout")
            return NoSessionResult
        }
        val session = started.session
        if (session == null) {
            ProofaceLog.log("Init phase: session not received")
            return NoSessionResult
        }
        // Zero or a negative count is treated as missing; for example, 0 becomes null and ends
        // init.
        val requiredFragments = session.requiredFragments?.takeIf { it > 0 }
        if (requiredFragments == null) {
            ProofaceLog.log("Init phase: illegal requiredFragments: ${session.requiredFragments}")
            return NoSessionResult
        }
        val sessionKey = session.sessionKey ?: run {
            ProofaceLog.log("Init phase: sessionKey not received")
            return NoSessionResult
        }
        // Calibration stays on unless skipCalibration is exactly true, so null enables it.
        val calibrationEnabled = session.skipCalibration != true

        // Collection restarts only here, so a progress result emitted before this point is not
        // seen.
        val progress = withTimeoutOrNull(initTimeout) {
            events.filterIsInstance<LivenessProgress>()
                .first()
        }
        if (progress == null) {
            ProofaceLog.log("Init phase: OnProgress event timeout: $initTimeout")
            return NoSessionResult
        }
        // An unknown answer value maps to AnswerType.Error and a missing one stays null; the
        // answer is only logged.
        val answer = progress.session?.answer?.let { value ->
            AnswerType.entries.firstOrNull { it.value == value } ?: AnswerType.Error
        }
        ProofaceLog.log("Init phase: session.answer: $answer")

        val params = SessionParams(
            sessionKey = sessionKey,
            calibrationEnabled = calibrationEnabled,
            requiredFragments = requiredFragments,
        )
        ProofaceLog.log("Init phase: finished: $params")
        return SessionReadyResult(params)
    }

    companion object {
        private val initTimeout = 120.toDuration(DurationUnit.SECONDS)
    }
}
