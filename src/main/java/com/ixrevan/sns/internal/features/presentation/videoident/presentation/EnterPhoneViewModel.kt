/*
 * Drives a phone-entry screen: at construction it requests country data, then builds a view state
 * from the applicant, the dynamic strings, the phone input, the country data and a submit flag.
 * buildViewStateFlow combines phoneNumberController's countryCodeState with the two private state
 * flows, so any change to one of the three rebuilds the title, subtitle and continue button.
 * onSubmit reads the phone from the same controller and hands it to setApplicantPhoneUseCase on a
 * background coroutine. It fires SetResult on success and reports the error under VIDEO_IDENT on
 * failure. _countryData stays null until loadCountries succeeds.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.data.repository.extensions.DependencyHolder
import com.ixrevan.sns.internal.features.domain.ApplicantRemoveUseCase
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.PhoneNumberResolver
import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneInput
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneInputState
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneInputViewModel
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

internal class EnterPhoneViewModel(
    private val countriesUseCase: CommonDataUseCase,
    private val setApplicantPhoneUseCase: ApplicantRemoveUseCase,
    commonRepository: CommonRepository,
    dataRepository: DynamicRepository,
    savedStateHandle: SavedStateHandle,
    private val extensionProvider: DependencyHolder,
) : BaseViewModel(
    commonRepository = commonRepository,
    dynamicRepository = dataRepository,
    options = PresenterOptions(3),
) {

    data class ViewState(
        val title: CharSequence? = null,
        val subtitle: CharSequence? = null,
        val primaryButton: ButtonState? = null,
    ) : BaseViewState()

    /**
     * One-shot event fired only after setApplicantPhoneUseCase reports success.
     */
    data object SetResult : BaseEvent

    /**
     * The button is enabled only when the phone input is valid and no submit is running.
     */
    data class ButtonState(
        val text: CharSequence? = null,
        val enabled: Boolean = false,
    )

    /**
     * True while onSubmit's coroutine runs; it feeds the combined view state so the button is
     * disabled and a second submit cannot start.
     */
    private val _submitInProgress = MutableStateFlow(false)
    /**
     * Null until loadCountries succeeds, and it stays null if the request fails; a null value is
     * still passed on to updateValidation.
     */
    private val _countryData = MutableStateFlow<VerificationStatusModel?>(null)

    /**
     * Owns the phone input, with this view model as its parent; its countryCodeState supplies both
     * the PhoneInput used for button enablement and the phone read by onSubmit.
     */
    internal val phoneNumberController = PhoneInputViewModel(
        this,
        savedStateHandle,
        IdDocSetType("VIDEO_IDENT"),
        "SNSVideoIdent",
        PhoneNumberResolver()
    )

    init {
        /**
         * Starts the country request as soon as the view model exists, so the data is usually
         * there before the user submits.
         */
        loadCountries()
    }

    override fun getDocumentType(): String = "VIDEO_IDENT"

    private fun loadCountries() {
        viewModelScope.launch {
            // Falls back to false when the data, the applicant or the PHONE_VERIFICATION doc set
            // is missing; for example, an applicant without that doc set requests countries with
            // false.
            val isDocSetTypeApproved = this@EnterPhoneViewModel.getData()?.applicant
                ?.findDocSet(DocumentType("PHONE_VERIFICATION"))
                ?.isApproved() ?: false
            countriesUseCase.getCountries(isDocSetTypeApproved)
                .onSuccess {
                    _countryData.value = it
                }.onFailure {
                    // A failed country load is reported under the screen's document type,
                    // VIDEO_IDENT.
                    throwError(it, getDocumentType())
                }
        }
    }

    private fun buildViewState(
        applicant: Applicant?,
        strings: DynamicStrings,
        phoneInput: PhoneInput?,
        countryData: VerificationStatusModel?,
        submitInProgress: Boolean
    ): ViewState {
        val applicantPhone = phoneNumberController
        // Validation is refreshed first because inputDisabled is read from the controller's view
        // state on the next line.
        applicantPhone.updateValidation(applicant, countryData, null)
        // If the controller's state is not a PhoneInputState, the input counts as enabled and the
        // normal strings are used.
        val inputDisabled = (phoneNumberController.viewState.value as? PhoneInputState)?.inputDisabled ?: false
        // A missing string key yields a null title rather than an error; found keys are resolved
        // against the context of extensionProvider.
        val title = strings.getString(if (inputDisabled) STR_LOCKED_TITLE else STR_TITLE)?.let {
            StringResolver.resolve(
                it,
                (extensionProvider as CoreDomainSettings).context
            )
        }
        val subtitle = strings.getString(if (inputDisabled) STR_LOCKED_SUBTITLE else STR_SUBTITLE)?.let {
            StringResolver.resolve(
                it,
                (extensionProvider as CoreDomainSettings).context
            )
        }
        // Unlike title and subtitle, the button text is used as returned, without StringResolver.
        val buttonText = strings.getString(if (inputDisabled) STR_LOCKED_ACTION_CONTINUE else STR_ACTION_CONTINUE)

        return ViewState(
            title = title,
            subtitle = subtitle,
            primaryButton = ButtonState(
                text = buttonText,
                enabled = phoneInput?.isValid == true && !submitInProgress
            )
        )
    }

    override fun buildViewStateFlow(commonState: ScreenDataHolder): Flow<BaseViewState> {
        // Without applicant or strings only an empty state is shown
        val applicant = commonState.applicant ?: return flowOf(ViewState())
        val strings = commonState.strings ?: return flowOf(ViewState())
        // The three sources are combined, so a change in any one rebuilds the whole ViewState from
        // the latest values of all three.
        return combine(
            phoneNumberController.countryCodeState,
            _countryData,
            _submitInProgress
        ) { phoneInput, countryData, submitInProgress ->
            buildViewState(
                applicant,
                strings,
                phoneInput,
                countryData,
                submitInProgress,
            )
        }
    }

    fun onSubmit() {
        // With no phone entered, the method returns without showing progress or logging.
        val phone = phoneNumberController.countryCodeState.value?.phone ?: return
        AppLogger.i("EnterPhoneViewModel", "Phone entered, trying to save it in applicant...")
        showProgress(true)
        // The save runs on Dispatchers.Default; the state flows and the event are updated from
        // that thread.
        viewModelScope.launch(Dispatchers.Default) {
            try {
                // The flag is set inside try so the finally block always clears it, even if
                // removeApplicant throws or the coroutine is cancelled.
                _submitInProgress.value = true
                setApplicantPhoneUseCase.removeApplicant(phone)
                    .onFailure {
                        AppLogger.w("EnterPhoneViewModel", "Can not save applicant phone")
                        throwError(it, "VIDEO_IDENT")
                    }
                    .onSuccess {
                        AppLogger.i("EnterPhoneViewModel", "Phone successfully saved in applicant!")
                        fireEvent(SetResult)
                    }
            } finally {
                // The flag and the progress indicator are reset on success, on failure and on
                // cancellation alike.
                _submitInProgress.value = false
                showProgress(false)
            }
        }
    }

    companion object {
        /**
         * The phoneLocked keys replace these whenever the phone input is disabled.
         */
        private const val STR_TITLE = "sns_confirmation_contact_phone_beforeVideoIdent_title"
        private const val STR_SUBTITLE = "sns_confirmation_contact_phone_beforeVideoIdent_subtitle"
        private const val STR_ACTION_CONTINUE = "sns_confirmation_contact_phone_beforeVideoIdent_action_continue"
        private const val STR_LOCKED_TITLE = "sns_confirmation_contact_phoneLocked_beforeVideoIdent_title"
        private const val STR_LOCKED_SUBTITLE = "sns_confirmation_contact_phoneLocked_beforeVideoIdent_subtitle"
        private const val STR_LOCKED_ACTION_CONTINUE = "sns_confirmation_contact_phoneLocked_beforeVideoIdent_action_continue"
    }
}

private const val LOG_TAG = "EnterPhoneViewModel"
