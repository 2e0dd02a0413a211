/*
 * Runs the email or phone verification step as a set of flows. The step, the code request's data,
 * the typed contact, the countries and the error text are combined in buildViewStateFlow into
 * either the entry screen or the code screen. sendCode and resendCode start a code request, and
 * checkCode hands the server's answer to handleVerifyResponse, which moves the step on by the
 * answer's status and request id. Resend countdowns are kept per identifier in a CountdownKeeper
 * built on the saved state. The code screen's resend texts are loaded when a new code request is
 * answered, before the code step shows.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.toErrorMessage
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.Status
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.ApplicantFetchUseCase
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.IdentifierCodeUseCase
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.features.presentation.verification.ButtonSpec as ButtonLabel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The first generation email or phone verification step: the applicant enters the email or phone
 * ([Step.INIT]), the server sends a code to it, and the code typed ([Step.VERIFY_CODE]) is checked
 * by the server. A wrong code shows its error and may be typed again; a request the server rejects
 * after too many wrong codes starts over from the entry.
 */
internal class SNSVerificationStepViewModel(
    val identifierType: ValidationIdentifierType,
    val immediateRequest: Boolean,
    val identifierService: IdentifierCodeUseCase,
    private val codeCheckUseCase: ApplicantFetchUseCase,
    private val countriesUseCase: CommonDataUseCase,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    savedState: SavedStateHandle,
    countdownValues: MutableMap<String, Long>,
) : BaseViewModel(commonRepository, dynamicRepository) {

    /**
     * STATUS is set only once the identifier is verified, just before the step finishes; the view
     * flow draws it like INIT.
     */
    enum class Step { INIT, VERIFY_CODE, STATUS }

    /** What the step's screens show. */
    abstract class ViewState : BaseViewState() {
        object ButtonSpec {
            enum class Action { RESEND_CODE, ENTER_OTP }
        }
    }

    val step = MutableStateFlow(Step.INIT)
    /**
     * Non-null while a code request is open. It is set before step becomes VERIFY_CODE and cleared
     * only after step has left it.
     */
    val stepDataFlow = MutableStateFlow<VerifyCodeStepData?>(null)
    val stepData: VerifyCodeStepData? get() = stepDataFlow.value
    private val errorFlow = MutableStateFlow<CharSequence?>(null)
    val errorMessage: CharSequence? get() = errorFlow.value

    /** The phone as typed, and whether the applicant typed since the screen opened. */
    val phoneInput = MutableStateFlow<String?>(null)
    var inputChanged = false
    /** The email or phone ("+" and its digits) the code goes to, and whether it is valid. */
    private val contact = MutableStateFlow<PhoneInput?>(null)
    /**
     * Filled only for the phone type, in onPrepare.
     */
    private val countries = MutableStateFlow<VerificationStatusModel?>(null)

    /**
     * Holds each identifier's resend end time, added when a new code request is answered.
     */
    val resendTimers = CountdownKeeper(savedState, countdownValues)

    /**
     * Each identifier type maps to its own document type name.
     */
    override fun getDocumentType(): String = when (identifierType) {
        ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
        ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
    }

    /**
     * A failure to load the countries goes to throwError; the email type needs no countries.
     */
    override suspend fun onPrepare() {
        if (identifierType == ValidationIdentifierType.PHONE) {
            countriesUseCase.getCountries(false).onSuccess { countries.value = it }.onFailure { throwError(it) }
        }
    }

    /**
     * flatMapLatest drops the running code screen's flow as soon as any input changes, so an old
     * countdown stops once the step or its data moves on.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> =
        combine(step, stepDataFlow, contact, countries, errorFlow) { step, data, contact, countries, error -> listOf(step, data, contact, countries, error) }
            .flatMapLatest { (step, data, contact, countries, error) ->
                @Suppress("UNCHECKED_CAST")
                when (step as Step) {
                    // The cast holds because handleVerifyResponse sets the step data before
                    // switching to VERIFY_CODE and leaves VERIFY_CODE before clearing it.
                    Step.VERIFY_CODE -> codeStates(data as VerifyCodeStepData)
                    else -> flowOf(entryState(contact as PhoneInput?, countries as VerificationStatusModel?, error as CharSequence?))
                }
            }

    private suspend fun entryState(contact: PhoneInput?, countries: VerificationStatusModel?, error: CharSequence?): BaseViewState {
        val type = identifierType.type
        val title = getString("sns_confirmation_contact_${type}_title")
        val subtitle = getString("sns_confirmation_contact_${type}_subtitle")
        val button = ButtonLabel(getString("sns_confirmation_contact_action_send") ?: "", ViewState.ButtonSpec.Action.ENTER_OTP)
        // The send button is enabled only for a contact marked valid; with none typed it stays
        // off.
        val enabled = contact?.isValid == true
        return when (identifierType) {
            // For email, the contact's phone field holds the email as typed.
            ValidationIdentifierType.EMAIL -> VerifyEmailState(title, subtitle, contact?.phone, getString("sns_confirmation_contact_email_placeholder"), error, button, enabled)
            // Until the applicant types, the input starts from the applicant's phone or the country's calling code.
            ValidationIdentifierType.PHONE -> VerifyPhoneState(title, subtitle, phoneInput.value
                ?: getData()?.applicant?.let { PhoneNumberResolver.resolvePhoneNumber(it, countries).phone }, countries, error, button, enabled)
        }
    }

    /** The code screen, its resend countdown ticking each second until a new code may be asked for. */
    private fun codeStates(data: VerifyCodeStepData): Flow<VerifyCodeState> =
        TimerFlow(flow(CountdownTicker(data.endTime)), getStringNow("sns_confirmation_code_action_resend"), data, this) as Flow<VerifyCodeState>

    /**
     * The resend texts, read without suspending by the code screen. The map is empty until the
     * first answered code request fills it in handleVerifyResponse.
     */
    private var strings: Map<String, String?> = emptyMap()

    /**
     * Returns null for any key not loaded into strings, for example before the first code request,
     * and formatTimer then gives null too. Once loaded, 125 seconds reads 2:05.
     */
    private fun getStringNow(key: String): String? = strings[key]

    /** "A new code can be sent in 0:59" for 59 seconds left. */
    fun formatTimer(seconds: Long): CharSequence? =
        getStringNow("sns_confirmation_code_resendCountdown")?.replace("{time}", "%d:%02d".format(seconds / 60, seconds % 60))

    fun onEmailChanged(email: String?) {
        setErrorText(null)
        // A null email counts as invalid and clears the contact; any change also clears the shown
        // error.
        val valid = FieldValidator.validate(FieldDescriptor(id = "email", type = "email", required = true), email) == null
        contact.value = email?.let { PhoneInput(it, valid) }
    }

    fun onPhoneValidated(number: String?, isValid: Boolean) {
        // A blank number clears the contact; otherwise the digits get a plus sign, so 4412345
        // becomes +4412345.
        contact.value = number?.takeIf { it.isNotBlank() }?.let { PhoneInput("+$it", isValid) }
    }

    fun setErrorText(text: CharSequence?) {
        errorFlow.value = text
    }

    fun showError(text: CharSequence?) = setErrorText(text)

    /** Asks the server for a code to the entered email or phone. */
    fun sendCode() {
        // Nothing is sent while the contact is missing or invalid.
        val value = contact.value?.takeIf { it.isValid }?.phone ?: return
        viewModelScope.launch(block = ContactRequestCoroutine(this, getDocumentType(), this, value, identifierType.type))
    }

    /** Asks for a new code to the same email or phone. */
    fun resendCode() {
        val data = stepData ?: return
        // Resends go to the identifier of the open request, not to whatever is typed now.
        viewModelScope.launch(block = ContactRequestCoroutine(this, getDocumentType(), this, data.identifier, identifierType.type))
    }

    /** The server's answer to a code request or check. */
    suspend fun handleVerifyResponse(response: IdentifierVerifyResponse) {
        val id = response.requestId
        when {
            // Status is compared before the id, so a verified or rejected answer wins whatever its
            // request id.
            response.status == Status.VERIFIED.value -> {
                step.value = Step.STATUS
                AppLogger.i(LOG_TAG, "Verification step. Identifier verified")
                finish()
            }
            response.status == Status.REJECTED.value -> {
                // The entry comes back with the rejection text, or with the raw status when that
                // string is missing.
                step.value = Step.INIT
                stepDataFlow.value = null
                setErrorText(getString("sns_confirmation_code_rejected") ?: response.status)
            }
            // A check answers with its request's id; a new request with a new one.
            id != null && id != stepData?.id -> {
                // Loaded before step changes, because the code screen reads these texts without
                // suspending.
                strings = listOf("sns_confirmation_code_action_resend", "sns_confirmation_code_resendCountdown").associateWith { getString(it) }
                // The contact held now, falling back to the open request's identifier when no
                // contact is held.
                val identifier = contact.value?.phone ?: stepData?.identifier.orEmpty()
                // Without a timeout from the server, the resend waits 60 seconds: the end time is
                // now plus 60000 ms.
                val end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(response.resendTimeout ?: 60L)
                resendTimers.addCountdown(identifier, end)
                val type = identifierType.type
                // The placeholder named by the type in braces is replaced with the identifier.
                val subtitle = getString("sns_confirmation_code_${type}_subtitle")?.replace("{$type}", identifier)
                setErrorText(null)
                // Without a code length from the server, six digits are expected.
                stepDataFlow.value = VerifyCodeStepData(getString("sns_confirmation_code_${type}_title"), subtitle, response.codeLength ?: 6, identifier, id, end)
                step.value = Step.VERIFY_CODE
            }
            // A wrong code: its error shows under the code and another may be typed.
            else -> setErrorText(getString("sns_confirmation_code_isNotValid") ?: response.status)
        }
    }

    /** Has the server check [code] for the code request [id]. */
    fun checkCode(id: String, code: String) {
        // Progress is hidden in finally, so it goes away whether an answer, a failure or a
        // cancellation ends the call.
        viewModelScope.launch {
            showProgress(true)
            try {
                codeCheckUseCase.fetchResponse(id, code)
                    .onSuccess { handleVerifyResponse(it) }
                    .onFailure {
                        checkThrowableIsCritical(it)
                        // A failed call shows its message under the code, and the step stays where
                        // it is.
                        setErrorText(it.toErrorMessage(getStrings()))
                    }
            } finally {
                showProgress(false)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SNSVerificationStepViewModel"
    }
}

/** The email entry: [value] the email typed, [error] the server's or the check's. */
internal data class VerifyEmailState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val value: CharSequence?,
    val hint: CharSequence?,
    val error: CharSequence?,
    val primaryButton: ButtonLabel,
    val buttonEnabled: Boolean,
) : SNSVerificationStepViewModel.ViewState()

/** The phone entry: [countries] the countries and masks of the phone input. */
internal data class VerifyPhoneState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val value: CharSequence?,
    val countries: VerificationStatusModel?,
    val error: CharSequence?,
    val primaryButton: ButtonLabel,
    val buttonEnabled: Boolean,
) : SNSVerificationStepViewModel.ViewState()

/** The code entry: [timer] the resend countdown, [resendButton] once a new code may be asked for. */
internal data class VerifyCodeState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val timer: CharSequence?,
    val resendButton: CharSequence?,
    val verificationCodeLength: Int?,
    val error: CharSequence?,
    @JvmField val identifier: String,
    @JvmField val id: String,
) : SNSVerificationStepViewModel.ViewState()
