/*
 * Keeps the last server-accepted navigation state and turns each server response into events on a
 * replaying shared flow. init fetches the full state and only stores it, plus any params; postInit
 * must follow to emit the first step's events, and it fails if init has not succeeded.
 * navigateBack and reinitialize both go through runNavigation, which sends the stored version to a
 * repository call, stores the new state and hands it to processStep. processStep classifies the
 * step as Ok or a StepNavigationError; for Ok it emits StepCompleted, StepInitiated and
 * NavigateTo, in that order. Fetch failures leave the stored state unchanged and surface as
 * NavigationError.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.core.common.ReflectionUtils
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository
import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationItem
import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationStepMapper
import com.ixrevan.sns.internal.features.domain.navigation.model.SdkNavigationStep
import com.ixrevan.sns.internal.features.domain.navigation.model.ServerNavigationState
import com.ixrevan.sns.internal.features.domain.navigation.model.UnknownNavigation
import com.ixrevan.sns.internal.features.domain.navigation.model.UnknownStep
import com.ixrevan.sns.internal.features.domain.navigation.model.VideoIdentStep
import com.ixrevan.sns.internal.features.presentation.main.DocumentStep
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Orchestrates navigation using the server as source of truth.
 *
 * The client only fetches the current state from the server, navigates
 * (back or reinitialize) and emits events for the UI.
 */
internal class ServerNavigationRouter(
    val repository: NavigationRepository,
) {
    /**
     * Sixteen replayed events let a late collector still receive recent navigation and params.
     * With DROP_OLDEST and one extra slot, emit never suspends, so once 17 events are waiting the
     * oldest is discarded.
     */
    private val eventFlow = MutableSharedFlow<NavigationEvent>(
        replay = 16,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val events: SharedFlow<NavigationEvent> = eventFlow.asSharedFlow()
    
    /**
     * Written only after a successful fetch in init or runNavigation; its version is what the next
     * request sends.
     */
    private var currentState: ServerNavigationState? = null

    /** The last state the server accepted; null before init. */
    val state: ServerNavigationState? get() = currentState
    
    suspend fun init(): Result<Unit> {
        AppLogger.d(TAG, "init: requesting full state", null)
        // The state is mapped to Unit below, so callers learn only success or failure and read the
        // state through state.
        return repository.fetchState(true)
            .onSuccess { state ->
                AppLogger.d(TAG, "init: success, step=${state.step.stepType}, version=${state.version}", null)
                currentState = state

                // Emit params if present
                state.params?.let { params ->
                    eventFlow.emit(ParamsReceived(params))
                }
            }
            .onFailure { error ->
                AppLogger.e(TAG, "Failed to init server navigation: ${error.message}", error)
            }
            .map { }
    }
    
    /**
     * Navigate back.
     */
    suspend fun navigateBack() {
        AppLogger.d(TAG, "navigateBack", null)
        // Before init the version is null, and orEmpty sends an empty string instead. isBack true
        // marks the step being left as cancelled.
        runNavigation(true) { version ->
            repository.goBack(version.orEmpty())
        }
    }
    
    /**
     * Core navigation logic.
     * Requests a new state from the server and applies it.
     */
    suspend fun runNavigation(isBack: Boolean, fetch: suspend (String?) -> Result<ServerNavigationState>) {
        val prevState = currentState
        val prevStep = prevState?.step
        val result = fetch(prevState?.version)

        val error = result.exceptionOrNull()
        // On failure currentState is kept, so a retry sends the same version. The error type comes
        // from the step the user is still on, or TYPE_UNKNOWN when there is none or the mapper has
        // no match.
        if (error != null) {
            AppLogger.e(TAG, "Navigation error: ${error.message}", error)
            val type = prevStep?.let { NavigationStepMapper.map(it.stepType)?.type } ?: "TYPE_UNKNOWN"
            eventFlow.emit(NavigationError(error, type))
            return
        }

        val newState = result.getOrThrow()
        AppLogger.d(TAG, "navigate: success, from=${prevStep?.stepType} to=${newState.step.stepType}, version=${newState.version}", null)
        // The state is stored before processStep, so it stays current even when the new step is
        // unsupported and only an error is emitted.
        currentState = newState

        // Emit params if present
        newState.params?.let { params ->
            eventFlow.emit(ParamsReceived(params))
        }

        processStep(from = prevState, to = newState, isBack = isBack)
    }

    /**
     * Process state response from server.
     * Determines the appropriate event to emit based on the current step.
     */
    private suspend fun processStep(from: ServerNavigationState?, to: ServerNavigationState, isBack: Boolean) {
        val step = to.step
        // Only a server-driven step that yields Ok triggers a screen change.
        val result: Navigable = when (val type = step.stepType) {
            is VideoIdentStep -> {
                // Video ident is provided by an optional module
                if (!ReflectionUtils.isClassAvailable("com.ixrevan.sns.videoident.BuildConfig")) {
                    // When the class check fails, the step becomes an error rather than a screen,
                    // and processStep emits NavigationError instead of NavigateTo.
                    OptionalModuleNotFound(step.stepType)
                } else {
                    Ok(DocumentStep(Document(DocumentType("VIDEO_IDENT"))))
                }
            }
            is UnknownStep -> UnsupportedStep(type)
            is UnknownNavigation -> UnsupportedStep(type)
            // An applicant step opens its step's screen; the shell's own steps (welcome,
            // agreement, status...) carry no applicant step.
            is NavigationItem -> Ok(DocumentStep(Document(DocumentType(type.type))))
            else -> Ok(DocumentStep(Document(DocumentType(NavigationStepMapper.map(type)?.type ?: "TYPE_UNKNOWN"))))
        }
        when (result) {
            is Ok -> {
                // On a back move the step being left is reported as cancelled; from postInit there
                // is no previous state, so nothing is reported.
                emitStepCompleted(
                    step = from?.step,
                    levelName = from?.applicantReview?.levelName,
                    isCancelled = isBack,
                )
                emitStepInitiated(to.step)
                // NavigateTo comes last, so collectors see this transition's completed and
                // initiated events before the screen change.
                eventFlow.emit(NavigateTo(result.event))
            }

            is StepNavigationError -> {
                val cause = result.createException()
                // This uses the same fallback as a fetch error: TYPE_UNKNOWN when the mapper
                // returns null.
                val type = NavigationStepMapper.map(result.type)?.type ?: "TYPE_UNKNOWN"
                eventFlow.emit(NavigationError(cause, type))
            }
        }
    }

    suspend fun postInit(): Result<Unit> {
        AppLogger.d(TAG, "postInit: applying navigation state", null)
        val state = currentState
        if (state == null) {
            val error = Exception("Failed to apply navigation state, navigation not initialized")
            AppLogger.e(TAG, "Post init error: ${error.message}", error)
            return Result.failure(error)
        }
        // from is null, so only StepInitiated and NavigateTo, or an error, are emitted for the
        // stored step.
        processStep(null, state, false)
        return Result.success(Unit)
    }

    private suspend fun emitStepInitiated(step: SdkNavigationStep) {
        // Steps without a dataStepType emit nothing.
        val documentStep = step.dataStepType ?: return
        AppLogger.d(TAG, "Step initiated: $documentStep", null)
        eventFlow.emit(StepInitiated(documentStep.type))
    }

    private suspend fun emitStepCompleted(step: SdkNavigationStep?, levelName: String?, isCancelled: Boolean) {
        step?.dataStepType?.also {
            AppLogger.d(TAG, "Step completed: $it, levelName=$levelName, isCancelled=$isCancelled", null)
            eventFlow.emit(StepCompleted(it.type, levelName, isCancelled))
        }
    }

    /** Re-initialize navigation state from server. */
    suspend fun reinitialize(reason: ReinitReason) {
        AppLogger.d(TAG, "Reinitializing navigation state due to $reason", null)
        // Unlike init, this full fetch goes through runNavigation, so a failure becomes a
        // NavigationError event and a success emits transition events from the previous step;
        // reason is only logged.
        runNavigation(false) {
            repository.fetchState(true)
        }
    }

    private companion object {
        const val TAG = "ServerNavigationRouter"
    }
}
