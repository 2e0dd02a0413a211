package com.ixrevan.sns.internal.features.presentation.prooface

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.EventViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.collectLatestIn
import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetectorConfig
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.features.data.model.common.AnswerType
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import unnamed.ErrorInfo
import com.ixrevan.sns.internal.features.data.model.prooface.LivenessResult
import com.ixrevan.sns.internal.features.data.model.prooface.SessionOutcome
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.data.repository.settings.SettingsRepository
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionCallback
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionCapture
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionFactory
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionHandle
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionIdle
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionInitFailure
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionNetworkError
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionProcessing
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionProgress
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionState
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionStatus
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionTerminated
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionUnknownError
import com.ixrevan.sns.internal.features.presentation.prooface.utils.FrameProcessor
import com.ixrevan.sns.internal.features.presentation.prooface.utils.logDebug
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import java.io.IOException

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SNSLiveness3dFaceViewModel(
    val documentType: DocumentType,
    private val settingsRepository: SettingsRepository,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    private val sessionFactory: SessionFactory,
    private val submissionWatcher: SubmissionWatcher,
    private val resultFactory: (DynamicStrings) -> CameraResult,
    frameProcessorSource: FaceDetectorConfig
) : BaseViewModel(commonRepository, dynamicRepository) {

    companion object {}

    enum class RuntimePermissionStatus {
        ENABLED,
        DISABLED,
        DISABLED_PERMANENTLY,
    }

    sealed interface ViewIntent : ScreenContent {
        data class OnCameraReady(val exposure: CameraExposure) : ViewIntent
        data object OnCameraStopped : ViewIntent
        data class OnCameraError(val error: Exception) : ViewIntent
        data class OnCameraPermissionsUpdated(val granted: Boolean) : ViewIntent
        data class OnCameraPermissionDenied(val permanently: Boolean) : ViewIntent
        data class OnPermissionsStatusGathered(val status: PermissionsStatus) : ViewIntent

        data object OnWriteSystemSettingsPermissionDialogClosed : ViewIntent
        data object OnWriteSystemSettingsRefused : ViewIntent
        data object OnLackOfCameraPermissionDialogCancel : ViewIntent

        data object OnUiStarted : ViewIntent
        data object OnUiStopped : ViewIntent
        data object OnPreviewReady : ViewIntent

        data object OnBackClicked : ViewIntent
        data object OnTryAgainClicked : ViewIntent

    }

    sealed class SessionViewState : BaseViewState() {
        data object Empty : SessionViewState()

        sealed class DialogState : SessionViewState() {
            data object CameraPermissionsDialog : DialogState()
            data class WriteSystemSettingsDialog(
                val warningDialog: WriteSettingsDialogState,
            ) : DialogState()

            data object PermissionsCheck : DialogState()
        }

        data class InProgress(
            val hint: CharSequence?,
            val status: SessionProgress.Status,
        ) : SessionViewState()

        data class SessionResult(
            val icon: Icon,
            val content: SessionResultContent,
            val tryAgainButtonState: TryAgainButtonState?,
        ) : SessionViewState() {
            sealed interface SessionResultContent {
                data class Text(
                    val title: CharSequence?,
                    val text: CharSequence?
                ) : SessionResultContent

                data class Tips(
                    val title: CharSequence?,
                    val text: CharSequence?
                ) : SessionResultContent
            }
        }

        data class Processing(
            val hint: CharSequence?,
            val blurredImage: Bitmap?
        ): SessionViewState()
    }

    data class PermissionsStatus(
        val writeSystemSettingsAllowed: Boolean,
        val camera: RuntimePermissionStatus,
    )

    data class WriteSettingsDialogState(
        val message: CharSequence?,
        val buttonPositive: CharSequence?,
        val buttonNegative: CharSequence?,
        val buttonNeutral: CharSequence?,
    ) {

        /**
         * The string form lists all four dialog fields under the name WriteSettingsDialog.
         */
        override fun toString(): String {
            return "WriteSettingsDialog(message=$message, buttonPositive=$buttonPositive, buttonNegative=$buttonNegative, buttonNeutral=$buttonNeutral)"
        }
    }

    data class TryAgainButtonState(val text: CharSequence?)

    enum class Icon {
        APPROVED,
        PENDING,
        REJECTED
    }

    /**
     * Enabled carries whether the preview has been displayed for the current exposure, which
     * resets to false on each new exposure.
     */
    sealed interface ExposureMode {
        data object Disabled : ExposureMode
        data class Enabled(
            val exposure: CameraExposure,
            val previewReady: Boolean,
        ) : ExposureMode
    }

    /**
     * Disabled means the camera is not needed. Exposure tells whether the session requires a
     * specific exposure value.
     */
    sealed interface CameraState {
        data object Disabled : CameraState
        sealed interface Exposure : CameraState {
            data object Unspecified : Exposure
            data class Custom(val exposure: Float) : Exposure
        }
    }

    inner class SessionHandler {

        fun handleTermination(state: SessionStatus) {
            logDebug("ViewModel: handleTermination: terminalState: $state")
            when (state) {
                is SessionStatus.Completed -> {
                    handleLivenessResult(state.data.result)
                }

                is SessionNetworkError -> {
                    // The network cause is wrapped once. The same exception is passed to the
                    // finish path and to logging.
                    val exception = SNSException.Network(state.cause)
                    finishWithReason(SessionOutcome.NetworkErrorEvent(exception))
                    this@SNSLiveness3dFaceViewModel.handleError(exception)
                }

                // An init failure surfaces as a generic error event, not a network one.
                SessionInitFailure -> {
                    finishWithReason(SessionOutcome.ErrorEvent(IllegalStateException("Liveness init failure")))
                }

                SessionUnknownError -> {
                    // An unknown session error is reported as a network error with an empty
                    // IOException.
                    finishWithReason(SessionOutcome.NetworkErrorEvent(IOException()))
                }

                else -> {}
            }
        }

        fun handleLivenessResult(result: LivenessResult) {
            viewModelScope.launch {
                handleAnswer(result.retryAllowed, result.reviewAnswer)
            }
        }

        /**
         * Green always completes. Red completes only when a retry is allowed. Red without retry,
         * and any other answer, maps to Finish, which leaves as Cancelled.
         */
        fun handleAnswer(cancelEnabled: Boolean, reviewAnswer: String) {
            finishWithReason(
                when {
                    reviewAnswer == AnswerType.Green.value -> SessionOutcome.Green
                    reviewAnswer == AnswerType.Red.value && cancelEnabled -> SessionOutcome.RedRetry
                    else -> SessionOutcome.Finish
                }
            )
        }

        fun finishWithReason(result: SessionOutcome) {
            logDebug("ViewModel: finishWithReason: $result")

            // Green and RedRetry both finish as Completed. Errors are rethrown tagged with the
            // document type. Closed and Finish leave as Cancelled. Other outcomes are ignored.
            when (result) {
                is SessionOutcome.Green,
                is SessionOutcome.RedRetry -> finish(FinishReason.Completed)

                is SessionOutcome.Cancelled -> finish(FinishReason.Cancelled)

                is SessionOutcome.ErrorEvent -> throwError(result.error, documentType.value)
                is SessionOutcome.NetworkErrorEvent -> throwError(result.error, documentType.value)

                SessionOutcome.Closed,
                SessionOutcome.Finish -> finish(FinishReason.Cancelled)

                else -> {}
            }
        }
    }

    private val configLoaded = MutableStateFlow(false)
    private val permissionsStatusEvents = MutableSharedFlow<PermissionsStatus>()
    private val cameraPermissionGranted = MutableStateFlow(false)
    private val systemSettingsAllowed = MutableStateFlow(false)
    private val pendingActions = MutableSharedFlow<suspend () -> Unit>()
    private val sessionState = MutableStateFlow<SessionViewState>(SessionViewState.Empty)

    private val sessionHandler = SessionHandler()
    private var session: SessionHandle? = null

    private val cameraExposureEvents = MutableSharedFlow<CameraExposure>()
    private val previewEvents = MutableSharedFlow<Unit>()
    private val cameraStoppedEvents = MutableSharedFlow<Unit>()

    private val cameraStateSource: StateFlow<ExposureMode> = createStateFlow()

    private val liveCameraState = MutableStateFlow<CameraState>(CameraState.Disabled)
    val cameraState: StateFlow<CameraState> = liveCameraState

    private var cachedResult: CameraResult? = null

    private val sessionCallback = object : SessionCallback {
        override fun handleError(e: Throwable) = this@SNSLiveness3dFaceViewModel.handleError(e)
    }

    private val frameProcessor = FrameProcessor(frameProcessorSource, sessionCallback)

    // Waits for an earlier selfie submission and then leaves the liveness check
    private var launchedJob: Job = viewModelScope.launch {
        submissionWatcher.awaitSubmitted()
        logDebug("ViewModel: Selfie already submitted, aborting liveness check")
        finish(FinishReason.Completed)
    }

    init {
        // Runs the latest queued action once config, camera permission and settings check are all ready
        combine(
            pendingActions,
            combine(configLoaded, cameraPermissionGranted, systemSettingsAllowed) { loaded, granted, allowed ->
                loaded && granted && allowed
            }
        ) { action, ready -> action to ready }
            .filter { it.second }
            .map { it.first }
            .distinctUntilChanged()
            .mapLatest { action -> action() }
            .collectIn(viewModelScope)

        // Progress stays visible until the config check finishes. The check runs on the IO
        // dispatcher. configLoaded is set even when the config is missing, because that case is
        // reported through handleResult instead.
        viewModelScope.launch {
            showProgress(true)
            viewModelScope.launch(Dispatchers.IO) {
                checkConfig()
                configLoaded.value = true
            }
        }

    }

    private fun scheduleSessionTimeout() {

        // The screen is cleared first, then after a 60 ms delay the session is cancelled.
        viewModelScope.launch {
            sessionState.emit(SessionViewState.Empty)
            delay(60)
            handleResult(SessionOutcome.Cancelled)
        }
    }

    fun onErrorCancelled(error: ErrorInfo?) {
        logDebug("onErrorCancelled $error")
        handleResult(SessionOutcome.Cancelled)
    }

    /**
     * After the base class handles an error, progress is shown again and a fresh start action is
     * queued. The restart waits for the same readiness gate as a normal start.
     */
    fun onHandleError(error: ErrorInfo?) {
        logDebug("ViewModel: onHandleError $error")

        showProgress(true)
        restartSessionOnError()
    }

    fun stopSession() {
        emitStopAction()
    }

    fun closeWriteSettingsDialog() {
        viewModelScope.launch {
            systemSettingsAllowed.emit(true)
        }
    }

    fun refuseWriteSettings() {
        viewModelScope.launch {
            settingsRepository.markWriteSettingsRefused()
        }
    }

    fun restartSessionOnStart() {
        emitStartAction()
    }

    fun restartSessionOnError() {
        emitStartAction()
    }

    fun emitStartAction() {
        viewModelScope.launch {
            pendingActions.emit { startSession() }
        }
    }

    fun emitStopAction() {
        viewModelScope.launch {
            pendingActions.emit { resetSessionState() }
        }
    }

    private suspend fun checkConfig() {
        if ((dynamicRepository as DataRepositoryImpl).getConfig(false).getOrNull() == null) {
            handleResult(SessionOutcome.NetworkErrorEvent(IOException("Error getting config")))
        }
    }

    private suspend fun showInitialState() {
        val state = loadPreparedResult().initialState()
        sessionState.emit(state)
    }

    private suspend fun startSession() {
        // With the fake-liveness flag on, no camera session starts. Only the initial state is
        // shown.
        if (FeatureFlags.fakeLiveness.isEnabled()) {
            showInitialState()
            showProgress(false)
            return
        }
        startCameraSession("Built-in front camera")
    }

    /**
     * Clearing the view state and disabling the camera is what a UI stop queues. Because of
     * mapLatest, it also cancels a session still in progress.
     */
    private suspend fun resetSessionState() {
        sessionState.emit(SessionViewState.Empty)
        liveCameraState.emit(CameraState.Disabled)
    }

    /**
     * The result built from strings is created once and reused for later states. If two callers
     * run concurrently before the cache is set, both may build one.
     */
    private suspend fun loadPreparedResult(): CameraResult {
        val current = cachedResult
        if (current != null) return current

        val result = resultFactory(getStrings())
        cachedResult = result
        return result
    }

    /**
     * Emits the permission-check screen, then suspends until the first PermissionsStatus arrives.
     * Only that first status is read. Later OnPermissionsStatusGathered intents do not re-run
     * these checks.
     */
    private fun createPreconditionsFlow() = flow<SessionViewState> {
        emit(SessionViewState.DialogState.PermissionsCheck)

        val runtimeStatus = permissionsStatusEvents.first()

        if (runtimeStatus.camera == RuntimePermissionStatus.ENABLED) {
            cameraPermissionGranted.emit(true)
        } else {
            // takeWhile emits the dialog state for each false value and completes on the first
            // true. The flow therefore resumes only after the camera permission is granted.
            cameraPermissionGranted.takeWhile { !it }.collect {
                emit(SessionViewState.DialogState.CameraPermissionsDialog)
            }
        }

        // The write-settings dialog is shown only when the permission is missing, the feature flag
        // is on and the user has not refused it before. In every other case the flag is set to
        // true directly, which also ends this flow.
        if (!runtimeStatus.writeSystemSettingsAllowed &&
            FeatureFlags.writeSystemSettings.isEnabled() &&
            !settingsRepository.isWriteSettingsRefused()
        ) {
            // Suspends here until closeWriteSettingsDialog sets the flag. Refusing alone only
            // records the refusal and does not set the flag.
            systemSettingsAllowed.takeWhile { !it }.collect {
                emit(SessionViewState.DialogState.WriteSystemSettingsDialog(loadPreparedResult().writeSettingsDialog()))
            }
        } else {
            systemSettingsAllowed.emit(true)
        }

        logDebug("ViewModel: checkPreconditionsFlow done")
    }

    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> {
        // flatMapConcat only moves on when the inner flow completes. While settings are not yet
        // allowed, the preconditions flow drives the screen. It ends once the flag turns true, and
        // then sessionState takes over. Because sessionState never completes, later changes to
        // systemSettingsAllowed are not observed here.
        return systemSettingsAllowed.flatMapConcat { allowed ->
            if (!allowed) createPreconditionsFlow() else sessionState
        }
    }

    override fun intent(action: ScreenContent) {
        if (action is ViewIntent) {
            handleIntent(action)
        } else {
            logDebug("ViewModel: Unknown intent: $action")
        }
    }


    fun handleIntent(intent: ViewIntent) {
        logDebug("ViewModel: intent: $intent")

        when (intent) {
            ViewIntent.OnBackClicked -> scheduleSessionTimeout()
            is ViewIntent.OnPermissionsStatusGathered -> emitPermissionsStatus(intent.status)
            is ViewIntent.OnCameraError -> handleCameraError(intent.error)
            ViewIntent.OnCameraStopped -> onCameraStopped()
            is ViewIntent.OnCameraReady -> onCameraReady(intent.exposure)
            ViewIntent.OnLackOfCameraPermissionDialogCancel -> finishSession()
            ViewIntent.OnPreviewReady -> notifyPreviewDisplayed()
            ViewIntent.OnTryAgainClicked -> restartSessionOnError()
            ViewIntent.OnUiStarted -> restartSessionOnStart()
            ViewIntent.OnUiStopped -> stopSession()
            is ViewIntent.OnCameraPermissionDenied -> handleCameraPermission(intent.permanently)
            is ViewIntent.OnCameraPermissionsUpdated -> setCameraPermissionGranted(intent.granted)
            ViewIntent.OnWriteSystemSettingsPermissionDialogClosed -> closeWriteSettingsDialog()
            ViewIntent.OnWriteSystemSettingsRefused -> refuseWriteSettings()
        }
    }

    private fun createStateFlow(): StateFlow<ExposureMode> {
        // Combines camera readiness and preview events into one exposure mode. For each exposure
        // it first reports previewReady = false, then waits for the next preview event.
        // transformLatest drops that wait if a newer exposure arrives first. A stop event switches
        // to Disabled at any time.
        return merge<ExposureMode>(
            cameraExposureEvents.transformLatest<CameraExposure, ExposureMode> { exposure ->
                emit(ExposureMode.Enabled(exposure = exposure, previewReady = false))
                previewEvents.first()
                emit(ExposureMode.Enabled(exposure = exposure, previewReady = true))
            },
            cameraStoppedEvents.map { ExposureMode.Disabled }
        )
            .onStart { emit(ExposureMode.Disabled) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, ExposureMode.Disabled)
    }

    /**
     * A one-time denial leaves immediately as Cancelled. A permanent denial instead shows an alert
     * that offers the system settings.
     */
    private fun handleCameraPermission(permanently: Boolean) {
        if (!permanently) {
            showProgress(false)
            finish(FinishReason.Cancelled)
        } else {
            viewModelScope.launch {
                val message = getString("sns_alert_lackOfCameraPermissions")
                val positiveButton = getString("sns_alert_action_settings")
                val negativeButton = getString("sns_alert_action_cancel")
                fireEvent(
                    EventViewModel.ShowAlertEvent(
                        message = message,
                        positiveButton = positiveButton,
                        negativeButton = negativeButton
                    )
                )
            }
        }
    }

    /**
     * Updating this flag also releases the camera-permission dialog loop and the pending-action
     * gate.
     */
    private fun setCameraPermissionGranted(granted: Boolean) {
        viewModelScope.launch {
            cameraPermissionGranted.emit(granted)
        }
    }

    fun finishSession() {
        showProgress(false)
        finish(FinishReason.Cancelled)
    }

    /**
     * The session and its observers live in this scope. The session is stored only after the
     * observers are attached, so processFrame never forwards frames to a session whose states
     * would go unobserved.
     */
    private suspend fun startCameraSession(cameraName: String) {
        coroutineScope {
            logDebug("ViewModel: startCameraSession")
            showProgress(true)
            sessionState.emit(SessionViewState.Empty)
            val newSession = createSession(this, cameraName)
            observeSession(this, newSession)
            session = newSession
            // Suspends until the session reaches a terminal status. Only then is progress hidden
            // and the outcome routed.
            val status = newSession.run()
            showProgress(false)
            sessionHandler.handleTermination(status)
        }
    }

    fun createSession(scope: CoroutineScope, config: String): SessionHandle =
        sessionFactory.create(scope, config, cameraStateSource, sessionCallback)

    fun observeSession(scope: CoroutineScope, session: SessionHandle) {
        session.state.collectIn(scope) { state ->
            logDebug("ViewModel: livenessSessionState: $state")
            val viewState = loadPreparedResult().toViewState(state)
            sessionState.emit(viewState)
        }
        session.state.collectIn(scope) { state ->
            val requiredState = mapSessionState(state)
            logDebug("ViewModel: required camera state: $requiredState")
            liveCameraState.emit(requiredState)
        }
        // collectLatest drops an unfinished progress update when a newer state arrives, so the
        // last state wins.
        session.state.collectLatestIn(scope) { state ->
            val progress = when (state) {
                SessionIdle -> true
                is SessionCapture.Running, is SessionTerminated, is SessionProcessing -> false
            }
            showProgress(progress)
        }
        scope.launch {
            // Once this session starts processing, the earlier-submission watcher is not needed anymore
            session.state.first { it is SessionProcessing }
            launchedJob.cancel()
        }
    }

    /**
     * Custom exposure is passed through as a float. Default capture and processing leave exposure
     * to the camera. Idle and terminated states turn the camera off.
     */
    fun mapSessionState(state: SessionState): CameraState = when (state) {
        is SessionCapture.Running.CustomExposure -> CameraState.Exposure.Custom(state.exposure)
        SessionCapture.Running.DefaultExposure, is SessionProcessing -> CameraState.Exposure.Unspecified
        SessionIdle, is SessionTerminated -> CameraState.Disabled
    }

    fun emitPermissionsStatus(status: PermissionsStatus) {
        viewModelScope.launch {
            permissionsStatusEvents.emit(status)
        }
    }

    fun processFrame(
        image: ImageProxy,
        previewBounds: RectF,
        zoomFactor: Float
    ) {
        frameProcessor.process(image) {
            // A frame counts as handled only when a session exists and returns true. With no
            // session yet, or a rejected frame, the processor's fallback is invoked.
            val handled = session?.process(image, previewBounds, zoomFactor) == true
            if (!handled) {
                it.invoke()
            }
        }
    }

    fun onCameraStopped() {
        viewModelScope.launch {
            cameraStoppedEvents.emit(Unit)
        }
    }

    fun notifyPreviewDisplayed() {
        viewModelScope.launch {
            previewEvents.emit(Unit)
        }
    }

    fun onCameraReady(exposure: CameraExposure) {
        viewModelScope.launch {
            cameraExposureEvents.emit(exposure)
        }
    }

    fun handleResult(result: SessionOutcome) {
        sessionHandler.finishWithReason(result)
    }

    fun handleError(error: Throwable) {

        // The on-screen error message appears only in debug builds. Logging below always happens.
        if (AppInfo.isDebug) {
            fireEvent(EventViewModel.ShowMessageEvent("Error: ${error.message}"))
        }

        logDebug("ViewModel: ERROR: ${error.message}")
        // A null message is logged as an empty string, with the throwable attached.
        AppLogger.withTypes(setOf(LoggerType.KIBANA)).e("Prooface", error.message ?: "", error)
    }

    private fun handleCameraError(exception: Exception) {
        // A camera error both finishes with an error outcome and is logged.
        handleResult(SessionOutcome.ErrorEvent(exception))
        handleError(exception as Throwable)
    }
}
