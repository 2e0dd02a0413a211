/*
 * Drives one liveness check as a chain of phases: initialization, then a calibration phase that
 * yields a CalibrationResult, then a capture phase that sends segments. Each phase handler is
 * published through phaseState, and sessionState follows the active handler's own state flow.
 * Results pushed through the repository callback land in resultHolder. run races the phase chain
 * against that holder, so an early result or error ends the session. run always ends by cancelling
 * the shared scope, which stops sessionState and any pending message handling.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.core.common.CommonEnvironment
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetector
import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationResult
import com.ixrevan.sns.internal.features.data.network.prooface.FaceRequest
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository.LivenessRepositoryResult
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceConfigReader
import com.ixrevan.sns.internal.features.presentation.prooface.utils.ProofaceLog
import com.ixrevan.sns.internal.log.Logs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import unnamed.qs3

internal class LivenessSession(
    private val scope: CoroutineScope,
    private val repository: Liveness3dFaceRepository,
    private val faceDetector: FaceDetector,
    private val dependencies: SessionDependencies,
) {

    /**
     * Only updatePhase writes this, which keeps it in step with phaseState.
     */
    var phase: LivenessSessionHandler = IdleLivenessHandler()
        private set
    private val phaseState = MutableStateFlow(phase)
    /**
     * flatMapLatest drops the previous handler's state as soon as a new phase is emitted, so
     * observers only see the active phase. SessionState is the value shown before any emission.
     */
    val sessionState = phaseState.flatMapLatest { it.state }.stateIn(scope, qs3.l, SessionState)

    /**
     * Filled by onRepositoryResult and read both by the race in run and at the end of runPhases.
     */
    val resultHolder = AwaitableState()

    /**
     * Returns the first event from either source. A CameraPreviewTimeoutException maps to
     * NoSessionResult, and any other exception maps to ErrorResult.
     */
    suspend fun run() : SessionEventBase{
        ProofaceLog.log("LivenessSessionHandler: Session started")
        return try{
            // Whichever finishes first wins: the phase chain or the result holder
            val result = coroutineScope {
                select<SessionEventBase> {
                    async {
                        runPhases()
                    }.onAwait { it }
                    async {
                        resultHolder.await()
                    }.onAwait { it }
                }.also { coroutineContext.cancelChildren() }
            }
            // Finished is set on both the normal path and the error path, but not when the session
            // is cancelled.
            updatePhase(FinishedLivenessHandler())
            ProofaceLog.log("LivenessSessionHandler: Session finished: $result")
            result
        }catch (e: CancellationException){
            throw e
        } catch (e: Exception){
            updatePhase(FinishedLivenessHandler())
            Logs.common.logger.d("Prooface", "LivenessSessionHandler: Session error: ", e)
            if(e is CameraPreviewTimeoutException){
                NoSessionResult
            }else{
                ErrorResult(e)
            }
        }finally {
            // NonCancellable lets this cleanup run even while run is being cancelled. Cancelling
            // scope ends sessionState and drops any later repository message.
            withContext(NonCancellable) {
                scope.cancel()
            }
        }
    }

    private suspend fun runPhases(): SessionEventBase {
        val params = when (val initResult = initLiveness()) {
            // Without a session no phase starts, and the chain returns NoSessionResult.
            SessionNotCreated -> return NoSessionResult
            is SessionCreated -> initResult.params
        }
        // Order matters: the capture phase needs the calibration output.
        val calibration = startPhaseRequest(params)
        startSession(params, calibration)
        // Reached only after the capture phase returns; it then waits for the repository to
        // deliver a result.
        return resultHolder.state.filterNotNull().first()
    }

    private suspend fun initLiveness(): SessionInitResult {
        ProofaceLog.log("LivenessSessionHandler: init Liveness Session")
        val sessionInitializer = SessionInitializer()
        // Published before connecting, so observers see the initializer while the connection is
        // being set up.
        updatePhase(sessionInitializer)

        // From here on, every repository message goes through onRepositoryMessage.
        repository.connect { message ->
            onRepositoryMessage(message)
        }

        return sessionInitializer.run()
    }

    fun onRepositoryMessage(message: LivenessRepositoryResult) {
        ProofaceLog.log("LivenessSessionHandler: received LivenessRepository message: $message")
        // The callback does not suspend, so handling moves into scope; once scope is cancelled,
        // nothing new runs.
        scope.launch {
            onRepositoryResult(message)
        }
    }

    private suspend fun updatePhase(handler : LivenessSessionHandler){
        phase = handler
        // This emission switches sessionState over to the new handler's state.
        phaseState.emit(handler)
        ProofaceLog.log("LivenessSessionHandler: phase: $handler")
    }

    private suspend fun startPhaseRequest(params: SessionParams): CalibrationResult{
        val sessionSink = Requirement()
        val sessionReady = SessionReadyResult()
        var session = dependencies
        // The sink and ready objects are created fresh on each call. The handler's run returns the
        // calibration that is passed to startSession.
        val handler = SessionListener(
            session.context,
            params,
            session.camera,
            sessionSink,
            sessionReady
        )
        updatePhase(handler)
        return handler.run()
    }

    private suspend fun startSession(params: SessionParams, calibration: CalibrationResult) {
        val dep = dependencies
        val sessionRequest = FaceRequest()
        sessionRequest.setSessionKey(params.sessionKey)
        val fingerprintCollector = dep.core.services.fingerprintCollector
        val virtualCameraStore = dep.core.services.virtualCameraStore
        val commonRepository = dep.core.services.commonRepository
        val deviceFinger = DeviceFingerprintCollector(fingerprintCollector, commonRepository, virtualCameraStore)
        // Requests carry the session key and attach device fingerprint data from the shared
        // services.
        val frame = LivenessSessionConnection(dep.core.services.apiService, sessionRequest, params.sessionKey, dep.config, deviceFinger)
        // Segments are built with the calibration and the settings taken from params.
        val segmentSender = SegmentSender(dep.context, CommonEnvironment(), dep.core.settings, frame, calibration, params.settings)
        val handler = CapturePhaseHandler(dep.context, dep.options, dep.core.analytics, segmentSender, ProofaceConfigReader(dep.config), dep.config, dep.camera)
        updatePhase(handler)
        // Suspends for the whole capture phase.
        handler.run()
    }

    private fun onRepositoryResult(message: LivenessRepositoryResult){
        when (message) {
            is LivenessRepositoryResult.Completed.Result -> {
                // A completion ends the session through whichever waiter reads the holder first.
                resultHolder.offer(CompletedResult(message.result))
            }
            is LivenessRepositoryResult.Error            -> {
                // The error details in message are not kept; only a RequestFailed is offered.
                resultHolder.offer(RequestFailed())
            }
        }
    }
}
