/*
 * Drives the flow from the server's navigation state and turns each state into one Screen on a
 * StateFlow that the activity renders. Every forward move (start, retry, next) goes through load.
 * load shows Loading, stops status polling, runs the server call, and maps the resulting state
 * with screenFor, or maps a failure with errorScreen. Going back uses a lazily built
 * ServerNavigationRouter whose events feed onNavigation. state keeps the last server state, and
 * move sends its version with each next.
 */
package com.ixrevan.sns.internal.features.presentation.main

import com.ixrevan.sns.core.data.listener.SNSEvent
import com.ixrevan.sns.core.data.model.SNSSDKState
import com.ixrevan.sns.core.data.model.SNSSupportItem
import com.ixrevan.sns.internal.ff.FeatureFlags
import org.json.JSONObject
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.exception.ExceptionHandlerInstaller
import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.model.common.remote.Agreement
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationMarker
import com.ixrevan.sns.internal.features.domain.navigation.model.NavigationStepMapper
import com.ixrevan.sns.internal.features.domain.navigation.model.RestrictedAccess
import com.ixrevan.sns.internal.features.domain.navigation.model.ReusableKycAgreement
import com.ixrevan.sns.internal.features.domain.navigation.model.ServerNavigationState
import com.ixrevan.sns.internal.features.domain.navigation.model.VerificationCompleted
import com.ixrevan.sns.internal.features.domain.navigation.model.VerificationInProgress
import com.ixrevan.sns.internal.features.domain.navigation.model.Welcome
import com.ixrevan.sns.internal.features.domain.navigation.model.WelcomeWithAgreement
import com.ixrevan.sns.internal.features.presentation.main.navigation.NavigateTo
import com.ixrevan.sns.internal.features.presentation.main.navigation.NavigationError
import com.ixrevan.sns.internal.features.presentation.main.navigation.NavigationEvent
import com.ixrevan.sns.internal.features.presentation.main.navigation.ServerNavigationRouter
import com.ixrevan.sns.internal.features.presentation.main.navigation.StepCompleted
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantWithIdDocsStatus
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.presentation.utils.createDocumentStep
import com.ixrevan.sns.internal.features.data.repository.dynamic.PollingUpdateLoop
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl as DynamicDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorClosure
import com.ixrevan.sns.internal.features.domain.navigation.model.Agreement as AgreementStep

/**
 * The host screen's model: it starts the session, follows the server's steps and says which
 * shell screen shows.
 */
class SNSAppViewModel(private val serviceLocator: CameraUseCases) : MainNavigator {

    private companion object {
        /** One process-wide handler of uncaught exceptions, installed by the first session. */
        val crashReporter = ExceptionHandlerInstaller()
    }

    /**
     * Each value fully describes what the activity draws. Because data classes compare by value,
     * the StateFlow drops a repeat equal to the current screen, so it is not rendered again.
     */
    sealed class Screen {
        object Loading : Screen()
        /** The welcome screen; with an agreement the applicant accepts it there. */
        data class Intro(val agreements: List<Agreement>?) : Screen()
        /**
         * Unlike Intro, consent always has a list. continueFlow checks whether all of it is
         * already accepted.
         */
        data class Consent(val agreements: List<Agreement>) : Screen()
        /** A document step, shown by the later parts' screens. */
        /** A step of the applicant's level, with the kind of step its document makes, which decides its screen. */
        data class Step(val type: String, val canGoForward: Boolean, val canSkip: Boolean, val step: DocumentStep? = null) : Screen()
        /**
         * Carries the SDK state derived from the applicant's review. pollStatus replaces it as the
         * review changes.
         */
        data class Status(val state: SNSSDKState) : Screen()
        /**
         * Built from the server step's restriction. A missing restriction gives a null code and
         * isBlocked false.
         */
        data class Restrictions(val code: String?, val isBlocked: Boolean) : Screen()
        /** A failure; a [server] one may be tried again. */
        data class Error(val message: String, val server: Boolean = false) : Screen()
        /** Asked when the applicant leaves before sending anything: why, among the options. */
        data class ExitSurvey(val options: List<String>) : Screen()
        /**
         * applicantId is null until the init response exists.
         */
        data class Support(val items: List<SNSSupportItem>, val applicantId: String?) : Screen()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the rest. Main.immediate runs launches
     * made on the main thread without redispatching, so screen updates apply right away.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Cast to the implementation, whose init, getAgreements, rootCheck and initResponse are used
     * below. The cast throws if the locator holds another implementation.
     */
    private val repository = serviceLocator.commonRepository as DataRepositoryImpl
    /**
     * A getter, so each use reads the locator again.
     */
    private val navigation get() = serviceLocator.navigationRepository

    /** The session's locator, for the steps' screens. */
    internal val locator: CameraUseCases get() = serviceLocator

    /**
     * Starts at Loading, so the first render shows the spinner until start finishes.
     */
    private val _screen = MutableStateFlow<Screen>(Screen.Loading)

    /** The error screen's action runs the flow again; leaving it otherwise is the activity's. */
    @get:JvmName("getErrorClosureHandler")
    internal val errorClosureHandler = ErrorClosureHandler { if (it.outcome == ErrorClosure.Outcome.ACTION) retry() }
    /**
     * A read-only view of _screen for the activity.
     */
    val screen: StateFlow<Screen> get() = _screen

    /**
     * Written in coroutines and read from the activity. Its version goes with each forward move.
     */
    @Volatile
    internal var state: ServerNavigationState? = null
        private set

    /**
     * False while there is no state yet, so a back press before the first load closes the flow
     * instead of going back.
     */
    val canGoBack: Boolean get() = state?.navigation?.canGoBack == true

    /** The screen the support screen went over, shown again when it closes. */
    private var beforeSupport: Screen? = null
    /**
     * Makes the exit survey a one-time detour. After it, requestClose always allows closing.
     */
    private var surveyShown = false

    /**
     * The order matters: the logger and crash handler come first, then repository init, the
     * dynamic data, the applicant's review state, and last the server's navigation state, which
     * becomes the first screen. Any exception here shows the error screen through load.
     */
    fun start() = load {
        startBackground()
        repository.init()
        serviceLocator.dynamicRepository.fetchData()
        updateApplicantState()
        navigation.fetchState(true).getOrThrow()
    }

    /** The SDK's initializer sets the KIBANA logger (the server's service log) and reports the device's security checks. */
    private fun startBackground() {
        // Undispatched: the logger is in place before anything below logs.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { serviceLocator.sdkInitializer.initLogger() }
        // A crash of the SDK's code is reported to the service log, then handed to the earlier handler.
        crashReporter.install(serviceLocator.settings.context, serviceLocator)
        // Runs on IO, so reading the root check does not block the main thread. The result is only
        // logged.
        scope.launch(Dispatchers.IO) {
            val root = repository.rootCheck.result.value
            AppLogger.i("SNSRootChecker", "Root check: $root")
        }
    }

    /** The applicant goes on: accepting the intro's or consent's agreement, or a finished step. */
    fun next() {
        // Captured before the request, so the completion event names the step being left, even
        // though state is replaced once the call returns.
        val step = state?.step?.stepType
        move { version ->
            navigation.goNext(version).onSuccess {
                // Leaving a document step forward completes it.
                stepType(step)?.let { serviceLocator.sdk.event(SNSEvent.StepCompleted(it, false)) }
            }
        }
    }

    /**
     * Going back is the server navigation router's: it starts from the server's state, and the step
     * left is reported as cancelled.
     */
    private val router by lazy {
        // Built on the first back press. Its event collector starts then and lives in the model's
        // scope, so it stops with clear.
        ServerNavigationRouter(navigation).also { router -> scope.launch { router.events.collect(::onNavigation) } }
    }

    /**
     * Like load, this shows Loading and stops polling. The new state, though, arrives through
     * router events rather than a return value, so only an init failure is shown here.
     */
    fun back() {
        _screen.value = Screen.Loading
        polling?.cancel()
        scope.launch {
            router.init().onSuccess { router.navigateBack() }.onFailure { _screen.value = errorScreen(it) }
        }
    }

    /**
     * StepCompleted reports the step left, cancelled or not, to the SDK. NavigationError shows the
     * error screen. NavigateTo takes the router's state as the model's state, maps it, and resumes
     * polling when the result is a status screen. A NavigateTo with no router state is ignored.
     */
    private suspend fun onNavigation(event: NavigationEvent) {
        when (event) {
            is StepCompleted -> serviceLocator.sdk.event(SNSEvent.StepCompleted(event.idDocSetType, event.isCancelled))
            is NavigationError -> _screen.value = errorScreen(event.cause)
            is NavigateTo -> router.state?.let { next ->
                state = next
                _screen.value = screenFor(next)
                if (_screen.value is Screen.Status) pollStatus()
            }
        }
    }

    /**
     * The server's state is read again and the flow goes on from there; consent shown again (after
     * back) for agreements accepted before sends nothing, so the flow goes on from it.
     */
    override fun continueFlow() =
        if ((_screen.value as? Screen.Consent)?.agreements?.let { it.isNotEmpty() && it.all { a -> a.acceptedAt != null } } == true) next() else retry()

    /**
     * When initResponse is still null (for example, start failed before setting it), the whole
     * start runs again. Otherwise only the navigation state is fetched again.
     */
    fun retry() = if (repository.initResponse == null) start() else load { navigation.fetchState(true).getOrThrow() }

    /**
     * Cancels every coroutine of the model, including polling and the router's collector. The
     * activity calls it only when it finishes for good.
     */
    fun clear() = scope.cancel()

    /**
     * Whether the screen may close now. When the review options are on and the applicant has
     * sent nothing yet, the exit survey comes first, once.
     */
    fun requestClose(): Boolean {
        val options = reviewOptions()
        // Closing is allowed at once if the survey was already shown, there are no options, or the
        // SDK state is anything but Incomplete. Otherwise the survey shows and the caller must not
        // close.
        if (surveyShown || options.isNullOrEmpty() || serviceLocator.sdk.state != SNSSDKState.Incomplete) return true
        surveyShown = true
        _screen.value = Screen.ExitSurvey(options)
        return false
    }

    fun showSupport() {
        val current = _screen.value
        // Support never opens over Loading or over itself, so beforeSupport never holds either.
        if (current is Screen.Support || current is Screen.Loading) return
        beforeSupport = current
        _screen.value = Screen.Support(serviceLocator.sdk.supportItems, repository.initResponse?.applicantId)
    }

    fun closeSupport() {
        // Restores the covered screen. With nothing saved, the screen stays as it is.
        beforeSupport?.let { _screen.value = it }
        beforeSupport = null
    }

    /** The options of the reviewOptionsList flag ({"options": [...]}), when reviewOptions is on. */
    private fun reviewOptions(): List<String>? {
        if (!FeatureFlags.reviewOptions.isEnabled()) return null
        return runCatching {
            // Any parse failure gives null through runCatching, and a missing options array gives
            // null too. optString turns each entry into its string form; for example,
            // {"options":["a","b"]} gives [a, b].
            JSONObject(FeatureFlags.reviewOptionsList.current().value ?: "").optJSONArray("options")?.let { array ->
                List(array.length()) { array.optString(it) }
            }
        }.getOrNull()
    }

    private fun move(block: suspend (String) -> Result<ServerNavigationState>) {
        // An empty version is sent when there is no state yet.
        val version = state?.version.orEmpty()
        load { block(version).getOrThrow() }
    }

    private fun load(block: suspend () -> ServerNavigationState) {
        _screen.value = Screen.Loading
        // Any running status poll stops here. It restarts only if the new screen is a status
        // screen.
        polling?.cancel()
        scope.launch {
            _screen.value = try {
                val next = block()
                state = next
                screenFor(next)
            } catch (e: kotlinx.coroutines.CancellationException) {
                // Cancellation is rethrown, so a cancelled load, for example after clear, is never
                // shown as an error.
                throw e
            } catch (e: Exception) {
                errorScreen(e)
            }
            // Polling starts only after the status screen is in place.
            if (_screen.value is Screen.Status) pollStatus()
        }
    }

    /** Reads the applicant again while the status shows. */
    private var polling: Job? = null

    /**
     * While the status shows, the applicant is read again every period of the polling config
     * (the androidApplicantPollingConfig flag) and the status follows its review.
     */
    private fun pollStatus() {
        // Polling needs the dynamic implementation. With any other repository this does nothing.
        val dynamic = serviceLocator.dynamicRepository as? DynamicDataRepository ?: return
        // The collector and the loop are children of one job, so cancelling polling stops both.
        polling = scope.launch {
            // Each update pass's applicant, as the repository's data shows it, sets the status.
            launch {
                // drop(1) skips the value already present when collection starts, so only the
                // loop's updates count. The status screen is updated only while it is still
                // showing.
                dynamic.dataFlow.drop(1).collect { data ->
                    val newState = applyReview(data?.applicant?.getOrNull() as ApplicantWithIdDocsStatus?)
                    if (_screen.value is Screen.Status) _screen.value = Screen.Status(newState)
                }
            }
            // Runs the update loop in this coroutine. Its timing comes from the loop, not from
            // this code.
            PollingUpdateLoop(dynamic).run(this)
        }
    }

    /** A screen of the flow failed: its error shows as a step's would. */
    fun showError(e: Throwable) {
        _screen.value = errorScreen(e)
    }

    private fun errorScreen(e: Throwable): Screen {
        val error = DataRepositoryImpl.toSnsException(e) as Exception
        AppLogger.e(LogTagFactory.tagOf(this@SNSAppViewModel), "Step failed", error)
        // Logs the error, then lets the shared error handler react to the same exception before
        // the screen is built.
        ErrorStateHandler.handleException(repository, error)
        // Network and API exceptions mark the screen as a server error, which the activity shows
        // with ServerError. Every other exception becomes ErrorResult. A null message falls back
        // to the exception's class name.
        return Screen.Error(error.message ?: error.javaClass.simpleName, error is SNSException.Network || error is SNSException.Api)
    }

    /**
     * Steps the shell owns (welcome, agreement, status, restriction) map to their own screens. Any
     * other step with a known applicant step type becomes a Step screen and reports StepInitiated.
     * Everything else becomes an unsupported-step error.
     */
    private suspend fun screenFor(navState: ServerNavigationState): Screen {
        val step = navState.step.stepType
        return when {
            step == Welcome -> Screen.Intro(null)
            step == WelcomeWithAgreement -> Screen.Intro(repository.getAgreements())
            step == AgreementStep || step == ReusableKycAgreement -> Screen.Consent(repository.getAgreements())
            // Suspends to read the applicant again, so the status reflects the current review.
            step == VerificationInProgress || step == VerificationCompleted -> Screen.Status(updateApplicantState())
            step == RestrictedAccess -> {
                val restriction = navState.step.data.restriction
                Screen.Restrictions(restriction?.code, restriction?.isBlocked == true)
            }
            stepType(step) != null -> {
                // The non-null assertion relies on the previous check returning non-null for the
                // same step.
                val type = stepType(step)!!
                serviceLocator.sdk.event(SNSEvent.StepInitiated(type))
                // The DocumentStep is built from the applicant, or from an empty Applicant when
                // none is available. The activity uses its subclass to choose a screen.
                Screen.Step(type, navState.navigation.canGoForward, navState.navigation.canSkip,
                    createDocumentStep(Document(DocumentType(type)), repository.getApplicant() ?: Applicant(), false))
            }
            else -> Screen.Error("Unsupported step: $step")
        }
    }

    /** The applicant step a server step stands for; null for the shell's own steps. */
    private fun stepType(step: NavigationMarker?): String? =
        step?.let { NavigationStepMapper.map(it)?.type }?.takeIf { it != "TYPE_UNKNOWN" }

    /** Reads the applicant's review and reports it as the SDK's state. */
    private suspend fun updateApplicantState(): SNSSDKState = applyReview(repository.getApplicant())

    /**
     * A null applicant or review passes nulls to fromReview. The result is stored in the
     * repository and also returned, so status screens and the SDK see the same state.
     */
    private fun applyReview(applicant: ApplicantWithIdDocsStatus?): SNSSDKState {
        val review = applicant?.review
        val newState = SNSSDKState.fromReview(
            review?.reviewStatus, review?.reviewResult?.reviewAnswer, review?.reviewResult?.reviewRejectType,
        )
        repository.setSdkState(newState)
        return newState
    }
}
