/*
 * Holds the eKYC step's state and talks to the server for it. onPrepare builds the first form from
 * a predefined or saved country. select and submitForm move the applicant through country, source
 * and fields, and the country is kept in SavedStateHandle. Every server answer goes through
 * handleResponse, which stores it in responseState and picks the next screen: finish, the failure
 * screen, the code screen with a resend countdown, or an OAuth or eID confirmation. For OAuth and
 * eID it starts a polling job in pendingJob. pendingJob, countdown and lastSubmit are shared
 * between calls, so a new answer, tryAgain or onCleared cancels the running jobs before anything
 * else starts.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.ErrorMessageResolver
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.SourceOption
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycEntity
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitData
import com.ixrevan.sns.internal.features.data.model.common.remote.MsdkInitResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EKycFlowStatus
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.appdata.AppDataResources
import com.ixrevan.sns.internal.features.domain.ekyc.SourceFilter
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The eKYC step's model: the applicant picks a country and one of its sources for the step and
 * fills the source's fields; the server then asks for a confirmation: a code sent to the
 * applicant, the source's own login page (polled until the source answers) or the eID card.
 */
internal class EkycPreviewViewModel(
    val idDocSetType: String,
    private val isRestored: Boolean,
    private val predefinedParams: PredefinedParams?,
    private val locator: CameraUseCases,
    private val savedState: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<EkycViewItem>(commonRepository, dynamicRepository) {

    /**
     * Read from the locator on every access, not cached.
     */
    val api: ApplicantFlowApi get() = locator.applicantApi

    /** The server's last answer on this step's check. */
    val responseState = MutableStateFlow<EkycResponse?>(null)

    /** The running wait on the source (polling); a new answer or a sent code cancels it. */
    var pendingJob: Job? = null

    /** What was last submitted, sent again when the applicant asks for a new code. */
    private var lastSubmit: EkycSubmitData? = null

    /** The wait before a new code may be asked for. */
    private var countdown: Job? = null

    /** The code the applicant entered, sent by [runCodeRequest]. */
    private var inputCode = ""

    /**
     * Completed once, at the end of onPrepare. awaitViewModelPrepared suspends until the first
     * form is in the state.
     */
    private val prepared = CompletableDeferred<Unit>()

    /**
     * All nulls, so the fragment shows a blank screen with the primary button hidden.
     */
    override fun getDefaultState(): EkycViewItem = EkycStepContent(null, null, null, null)

    override fun getDocumentType(): String = idDocSetType

    override fun getLogTag(): String = "EkycPreviewViewModel"

    /** The screen's data, with the eKYC sources of the config the session started with. */
    override suspend fun loadData(): ScreenDataHolder {
        val data = super.loadData()
        // Only ekycSources is replaced, taken from the session's init response. When the screen
        // data has no config, a default SdkConfig is used as the base.
        return data.copy(config = (data.config ?: SdkConfig()).copy(ekycSources = loadApplicant()?.config?.ekycSources))
    }

    override suspend fun onPrepare() {
        AppLogger.i("EKyc", "prepare, restored=$isRestored, predefined=$predefinedParams")
        // A predefined country wins over the one saved after an earlier select, which in turn
        // restores the choice after the process is recreated.
        val country = predefinedParams?.countryKey ?: savedState.get<String>(KEY_COUNTRY)
        val form = formState(country, predefinedParams?.sourceId)
        updateState { form }
        prepared.complete(Unit)
    }

    suspend fun awaitViewModelPrepared() = prepared.await()

    /** The session's applicant, as the session started. */
    fun loadApplicant(): MsdkInitResponse? = (commonRepository as DataRepositoryImpl).initResponse

    /** The country's sources for this step. */
    private fun sources(country: String?): List<SourceOption> =
        country?.let { SourceFilter.filterByField(idDocSetType, getData()?.config?.ekycSources)?.get(it) }.orEmpty()

    /** The form: the country (until chosen), the sources to choose from and the chosen one's fields. */
    private suspend fun formState(country: String?, sourceId: String?): AppData {
        val sources = sources(country)
        // Worked example: with sources [a, b] and sourceId null, source is null and the form lists
        // both ids. With only [a], that source is chosen right away and its fields are shown.
        val source = sources.firstOrNull { it.id == sourceId } ?: sources.singleOrNull()
        // The strings come from the model's lookup by key, and any of them may be null. The
        // fragment then falls back to its own resources.
        return AppData(
            title = getString("sns_step_${idDocSetType}_title"),
            subtitle = getString("sns_ekyc_subtitle"),
            buttonContinue = getString("sns_ekyc_action_continue"),
            buttonSkip = null,
            resources = AppDataResources(getData()?.config),
            currentCountry = country,
            currentSourceId = source?.id,
            formItems = if (source == null) sources.mapNotNull { it.id } else source.fields.orEmpty(),
            oauthInstructions = source?.takeIf { it.confirmationType == ConfirmationType.OAUTH }?.let { oauth ->
                // A source's own text (its custom key) first, then the SDK's.
                InstructionTexts(
                    getString("sns_ekyc_source_instructionsTitle::${oauth.id}") ?: getString("sns_ekyc_instructions_oauth_title"),
                    getString("sns_ekyc_source_instructions::${oauth.id}"),
                    getString("sns_ekyc_source_submitData::${oauth.id}") ?: getString("sns_ekyc_action_continue"),
                )
            },
        )
    }

    /** The applicant chose a country or a source: the form shows what goes with it. */
    fun select(country: String?, sourceId: String?) {
        // Saved before the coroutine starts, so tryAgain reads the new country even if the form is
        // still being built.
        savedState[KEY_COUNTRY] = country
        viewModelScope.launch {
            val form = formState(country, sourceId)
            updateState { form }
        }
    }

    /** Sends the chosen source and its fields for checking. */
    fun submitForm(values: Map<String, String>) {
        // Works only while the form is on screen and the session has an applicant. Otherwise the
        // tap is dropped silently.
        val form = stateFlow.value as? AppData ?: return
        val applicantId = loadApplicant()?.applicantId ?: return
        val data = EkycSubmitData(EkycEntity(form.currentCountry, form.currentSourceId, values))
        // Kept so resendCode can send the same check again without the form.
        lastSubmit = data
        viewModelScope.launch { submitEkyc(applicantId, null, data) }
    }

    /** The applicant asks for a new code: the check is sent again. */
    fun resendCode() {
        // Nothing to resend until a form was submitted in this model's life.
        val data = lastSubmit ?: return
        val applicantId = loadApplicant()?.applicantId ?: return
        viewModelScope.launch { submitEkyc(applicantId, null, data) }
    }

    /** The applicant entered the code sent to them. */
    fun sendCode(code: String) {
        // Stored for runCodeRequest, which reads it when the progress action runs it.
        inputCode = code
        showProgress(true)
        viewModelScope.launch { ProgressHidingAction(this@EkycPreviewViewModel).run() }
    }

    suspend fun runCodeRequest() = CodeRequestAction(this, inputCode).run()

    fun setControlsEnabled(enabled: Boolean) {
        AppLogger.d("EKyc", "controls enabled=$enabled")
    }

    /**
     * Sends [data] for the step and takes the answer; [response] names the confirmation the
     * answer is awaited for (null for a new check), answers for another one are dropped.
     */
    suspend fun submit(applicantId: String, response: String?, data: EkycSubmitData) {
        // Each call hides the progress in finally, whether the answer was taken, dropped or
        // failed.
        try {
            val answer = api.submitEkyc(applicantId, idDocSetType, data)
            // Worked example: when waiting for confirmation "c1", an answer carrying "c2" is
            // ignored. A null response takes every answer.
            if (response == null || answer.confirmationId == response) handleResponse(answer)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the job ends it instead of showing an error screen.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes an ErrorEvent, and the fragment writes it into its error
            // line.
            fireEvent(ErrorEvent(ErrorMessageResolver.resolve(e, getStrings()), getString("sns_alert_action_dismiss")))
        } finally {
            showProgress(false)
        }
    }

    /** The check's answer: done, refused, or the confirmation the source asks for. */
    suspend fun handleResponse(response: EkycResponse) {
        // Stored before branching, so loadOtpState can attach this answer when it builds a new
        // code screen.
        responseState.value = response
        when (response.status) {
            EKycFlowStatus.COMPLETED, EKycFlowStatus.SKIPPED -> {
                // Stops any poll on the source, since the check is settled.
                pendingJob?.cancel()
                finish(FinishReason.Completed)
            }
            EKycFlowStatus.REJECTED -> {
                pendingJob?.cancel()
                // The failure screen replaces the form. Its button calls tryAgain.
                val failed = FailureResultLoader(this).load()
                updateState { failed }
            }
            else -> when (response.confirmationType) {
                ConfirmationType.OTP -> {
                    // Keeps the code screen already shown, if there is one, but clears its error
                    // and restarts the wait at RESEND_SECONDS. Each OTP answer, including one
                    // after a resend, restarts the countdown.
                    val otp = loadOtpState().copy(submitResponse = response, error = null, secondsRemaining = RESEND_SECONDS)
                    updateState { otp }
                    // Only one ticker may run at a time, or two tickers would both write
                    // secondsRemaining.
                    countdown?.cancel()
                    countdown = viewModelScope.launch { CountdownTicker(this@EkycPreviewViewModel).run() }
                }
                // Skipped while a poll is running, so repeated answers for the same confirmation
                // neither reset the screen nor start a second poll.
                ConfirmationType.OAUTH -> if (pendingJob?.isActive != true) {
                    val oauth = OAuth(response.oauthUrl, response.callbackUrl, true, getString("sns_ekyc_external_browser"))
                    updateState { oauth }
                    follow(response)
                }
                ConfirmationType.EID -> if (pendingJob?.isActive != true) {
                    // The step's screen is blanked while the eID child screen, started by the
                    // event, takes over.
                    updateState { getDefaultState() }
                    fireEvent(EidConfirmationEvent(response.eidMobileToken, response.eidUrl, response.eidCertificatePem, response.confirmationId))
                    follow(response)
                }
                // A pending status with no confirmation type gives the screen nothing to show.
                null -> throwError(IllegalStateException("No confirmation for status ${response.status}"))
            }
        }
    }

    /** Polls the source of [response] until it answers. */
    private fun follow(response: EkycResponse) {
        // Without an applicant or a confirmation id there is nothing to poll, and pendingJob keeps
        // its old value.
        val applicantId = loadApplicant()?.applicantId ?: return
        val confirmationId = response.confirmationId ?: return
        pendingJob = viewModelScope.launch { polling(this, applicantId, confirmationId) }
    }

    /** The code screen as it stands, or a new one. */
    suspend fun loadOtpState(): OtpConfirm = stateFlow.value as? OtpConfirm ?: OtpConfirm(
        getString("sns_confirmation_code_title"),
        getString("sns_confirmation_code_subtitle"),
        getString("sns_confirmation_code_action_resend"),
        null,
        RESEND_SECONDS,
        responseState.value,
    )

    /** A failed check's screen goes back to the form. */
    fun tryAgain() {
        // Cancels any poll first, so a late answer from the old check does not override the form.
        pendingJob?.cancel()
        // Back to the saved country with no source chosen. If that country has a single source,
        // formState picks it again.
        select(savedState.get<String>(KEY_COUNTRY), null)
    }

    override fun onCleared() {
        // Both jobs run in viewModelScope. They are cancelled here before the base class is
        // cleared.
        pendingJob?.cancel()
        countdown?.cancel()
        super.onCleared()
    }

    companion object {
        private const val KEY_COUNTRY = "ekyc_country"
        /**
         * Seconds the applicant waits before a new code may be asked for.
         */
        private const val RESEND_SECONDS = 60L
    }
}

/** The code screen with [seconds] left before a new code may be asked for; once it may, it stays so. */
internal fun EkycViewItem.ticksState(seconds: Long): EkycViewItem =
    if (this is OtpConfirm && secondsRemaining > 0) copy(secondsRemaining = seconds) else this

/** The wait ran out: a new code may be asked for. */
internal fun EkycViewItem.labelState(): EkycViewItem = if (this is OtpConfirm) copy(secondsRemaining = 0) else this
