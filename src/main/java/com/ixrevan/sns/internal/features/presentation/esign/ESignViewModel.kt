/*
 * Drives the e-signature step from the server's answer: initStatus reads the answer's status and
 * step. From those it ends the screen, raises an error, builds the data form, builds the
 * agreements form, or shows the code input. As the child form's FormListener, it keeps typed
 * values and ticked agreements in fieldValues and publishes pages through formState. Button, code
 * and resend actions launch on viewModelScope. Accepting the documents sends a code. Submitting
 * the code either shows the input again with an error or feeds the answer back into initStatus.
 * Document buttons download a file, then fire an event to open it.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentEntry
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.esign.ESignAcceptUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignFetchUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignFileSaveUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignSendUseCase
import com.ixrevan.sns.internal.features.domain.esign.ESignSubmitUseCase
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File
import com.ixrevan.sns.internal.core.presentation.form.FormDataSource
import com.ixrevan.sns.internal.core.presentation.form.FormExtras
import com.ixrevan.sns.internal.core.presentation.form.FormListener
import com.ixrevan.sns.internal.core.presentation.form.FormSection
import com.ixrevan.sns.internal.core.presentation.form.FormState
import com.ixrevan.sns.internal.core.presentation.form.model.BaseFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.BoolFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FieldEventModel
import com.ixrevan.sns.internal.core.presentation.form.model.ReadOnlyFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionFieldModel
import com.ixrevan.sns.internal.core.presentation.form.model.FormItem
import com.ixrevan.sns.internal.core.presentation.form.model.InfoFieldModel
import com.ixrevan.sns.internal.core.presentation.form.FieldErrorMessages
import com.ixrevan.sns.internal.core.presentation.form.model.FieldError
import com.ixrevan.sns.internal.core.presentation.form.model.FieldValidator
import com.ixrevan.sns.core.presentation.form.model.getErrorMessage
import com.ixrevan.sns.internal.features.data.model.common.remote.response.FieldDescriptor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The e-signature step: starts it (init), shows the data the document is made with, the documents to
 * accept, and the code that confirms the signature, each as the server's answer names its step.
 */
internal class ESignViewModel(
    val args: Bundle?,
    private val savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val applicantRepository: ApplicantRepositoryContract,
    val documentsDir: File,
    private val fetchUseCase: ESignFetchUseCase,
    val requestOtpUseCase: ESignSendUseCase,
    private val acceptUseCase: ESignAcceptUseCase,
    val loadUseCase: ESignFileSaveUseCase,
    private val submitUseCase: ESignSubmitUseCase,
) : BaseViewModel2<SNSESignViewState>(commonRepository, dynamicRepository), FormListener {

    /** The server's last answer on this e-signature. */
    var submission: ESignResponse? = null
        /**
         * Only initStatus and confirmOtp set it. checkProvidedData and the code view read it.
         */
        private set

    /** The documents to sign by their id, for their agreements. */
    @JvmField
    var documentAgreements: Map<String, ESignDocumentEntry> = emptyMap()

    /** Set by the agreement list once its last item was scrolled into view. */
    val isLastAgreementItemVisible = MutableStateFlow(false)

    /** The values typed into the data form and the agreements ticked, by field id. */
    private val fieldValues = mutableMapOf<String, String?>()

    /** The data form's fields that failed their check, by id, and the texts their errors are told with. */
    private var fieldErrors: Map<String, FieldError> = emptyMap()
    /**
     * Assigned from outside this class. buildProvidedDataForm passes it both to each field's error
     * text and to the form's extras.
     */
    var errorMessages: FieldErrorMessages? = null

    /** The form the screen's FormFragment shows: the data to give, or the documents to accept. */
    private val formState = MutableStateFlow(FormState(0, emptyList(), null, FormExtras()))

    override fun getLogTag(): String = "SNSESignViewModel"

    override fun getDefaultState(): SNSESignViewState = SNSESignViewState(ESignIdle.INSTANCE, null, false, null)

    /**
     * The base preparation runs first, then ESignViewModelJob runs with this view model.
     */
    override suspend fun onPrepare() {
        super.onPrepare()
        ESignViewModelJob(this).run()
    }

    suspend fun load() = loadEsignDataFlow()

    /**
     * Reads the type from the ARG_DOCUMENT Parcelable. Missing arguments, a missing document or a
     * missing type all give "TYPE_UNKNOWN", which every throwError call here receives.
     */
    fun getIdDocSetType(): String =
        args?.getParcelableCompat("ARG_DOCUMENT", Document::class.java, null)?.type?.value ?: "TYPE_UNKNOWN"

    /**
     * With no analytics in the state, as in the default state, this reports the documents screen.
     */
    fun getCurrentScreen(): Screen = stateFlow.value.analytics?.screen ?: Screen.ESignDocumentsScreen

    fun getOpenPayload(): Map<String, Any>? = null

    fun getClosePayload(): Map<String, Any>? = null

    /**
     * Returns a copy, so a form built from it does not change as later values are typed.
     */
    fun getFieldValues(): Map<String, String?> = fieldValues.toMap()

    fun onFieldValueChanged(fieldId: String, value: String?) {
        fieldValues[fieldId] = value
    }

    fun clearFieldValues() = fieldValues.clear()

    /** Starts the e-signature; a failure shows as the step's error. */
    suspend fun loadEsignData() {
        // Loading shows before the fetch. On failure, loading is cleared before the error is
        // thrown with ESignInitError as its target.
        updateState { it.copy(isLoading = true) }
        fetchUseCase.fetchESign(applicantRepository)
            .onSuccess { showDataFlow(it) }
            .onFailure {
                updateState { state -> state.copy(isLoading = false) }
                throwError(it, getIdDocSetType(), ESignInitError.instance)
            }
    }

    suspend fun showData(response: ESignResponse) = initStatus(response)

    /** Shows the step the server's answer names, or ends the screen once it is signed. */
    suspend fun initStatus(response: ESignResponse) {
        AppLogger.d(getLogTag(), "initStatus: ${response.status} ${response.step}")
        // The answer is stored first, so checkProvidedData and the code view read this step's
        // fields and recipient.
        submission = response
        // Documents are keyed by their id as text. If two documents share an id, only the last one
        // is kept.
        documentAgreements = response.documents.associateBy { it.documentId.toString() }
        when {
            // Status is checked before step, so COMPLETED or REJECTED wins whatever step the
            // answer names. An answer that matches no case leaves the state unchanged.
            response.status == "COMPLETED" -> finishScreenAction()
            response.status == "REJECTED" -> {
                updateState { it.copy(isLoading = false) }
                // The rejection becomes an error with the init error target, after loading is
                // cleared.
                throwError(IllegalStateException("E-signature rejected"), getIdDocSetType(), ESignInitError.instance)
            }
            response.step == "provideData" -> {
                buildProvidedDataForm(response)
                // formState is filled before the new screen state is published.
                providedDataScreenState(response).let { next -> updateState { next } }
            }
            response.step == "agreement" -> {
                buildAgreementsForm(response)
                // DocumentsViewSuspendLambda derives the next state from the current one, and that
                // result replaces the state.
                with(DocumentsViewSuspendLambda(this)) { stateFlow.value.invoke() }.let { next -> updateState { next } }
            }
            response.step == "otp" -> showOtp(null)
        }
    }

    /** One page with the fields the document is made with. */
    private fun buildProvidedDataForm(response: ESignResponse) {
        val items = response.fields.map {
            // An error left by the last checkProvidedData is turned into text with errorMessages.
            // Fields without an error get null.
            val error = fieldErrors[it.id]?.let { error -> getErrorMessage(error, errorMessages) }
            // The "select" and "date" types get selection and calendar models. Every other type,
            // including unknown ones, is read-only.
            when (it.type) {
                "select" -> SelectionFieldModel(it, FORM_KEY, error = error)
                "date" -> CalendarFieldModel(it, FORM_KEY, error = error)
                else -> ReadOnlyFieldModel(it, FORM_KEY, error = error)
            }
        }
        // Current values are put back into the rebuilt page, so rebuilding after a check keeps
        // what was typed.
        formState.value = FormState(0, listOf(FormSection(0, null, null, items)), getFieldValues(), FormExtras(errorMessages))
    }

    /** Checks the data form's values as the form engine does; the fields that fail show their error. */
    fun checkProvidedData(): Boolean {
        // Before any answer there is nothing to check, so the check passes.
        val response = submission ?: return true
        // Only failing fields enter the map, and a field with a null id is recorded under an empty
        // key. For example, two failures among five fields give two entries and a false result.
        fieldErrors = response.fields.mapNotNull { field -> FieldValidator.validate(field, fieldValues[field.id])?.let { field.id.orEmpty() to it } }.toMap()
        // The page is rebuilt so the new errors show.
        buildProvidedDataForm(response)
        return fieldErrors.isEmpty()
    }

    /**
     * One page with each document, a button opening it ("sns_doc_<id>"), followed by its agreements
     * ("sns_agr_<id>") to tick.
     */
    private fun buildAgreementsForm(response: ESignResponse) {
        // For a document with id 7 and agreements 3 and 4, the page gets an info row with event
        // "sns_doc_7" whose value is "7". Two checkboxes follow, "sns_agr_3" and "sns_agr_4".
        val items = response.documents.flatMap { document ->
            val open = FieldEventModel("sns_doc_${document.documentId}", document.documentId.toString())
            listOf<BaseFieldModel>(InfoFieldModel(FORM_KEY, document.name, null, open, FormItem.Action.Type.NORMAL, open.id)) +
                document.agreements.orEmpty().map {
                    BoolFieldModel(FieldDescriptor(id = "sns_agr_${it.id}", title = it.text, required = it.required), FORM_KEY, null, null)
                }
        }
        // Agreements already ticked in fieldValues are restored. No error texts are passed to this
        // page.
        formState.value = FormState(0, listOf(FormSection(0, null, null, items)), getFieldValues(), FormExtras())
    }

    private suspend fun showOtp(error: String?) {
        // The recipient comes from the last answer. A null error shows the input without a
        // message.
        val otp = OtpView(submission?.recipient, null, error)
        // Switches the analytics to the code confirmation screen and clears loading in the same
        // update.
        updateState { it.copy(view = otp, analytics = AnalyticsEvent(Screen.OtpConfirmationScreen, emptyMap()), isLoading = false) }
    }

    /** Accepts the documents, which sends the code; [resend] asks for another one. */
    suspend fun requestOtp(resend: Boolean) {
        AppLogger.d(getLogTag(), "requestOtp: resend=$resend")
        updateState { it.copy(isLoading = true) }
        // The accept answer goes through initStatus, so the step it names picks the next screen.
        // The resend flag is only logged.
        acceptUseCase.acceptESign(applicantRepository)
            .onSuccess { initStatus(it) }
            .onFailure {
                updateState { state -> state.copy(isLoading = false) }
                throwError(it, getIdDocSetType(), RequestOtpError.instance)
            }
    }

    /** Sends the code; one the server refuses shows the code input again with the error. */
    suspend fun confirmOtp(code: String) {
        updateState { it.copy(isLoading = true) }
        submitUseCase.submitESign(applicantRepository, ESignParams(code))
            .onSuccess {
                submission = it
                // ACTION_REQUIRED while still at the otp step means the code was refused, so the
                // current state becomes the code error state. Any other answer goes through
                // initStatus; for example, COMPLETED ends the screen.
                if (it.status == "ACTION_REQUIRED" && it.step == "otp") {
                    val next = confirmationCodeErrorState(stateFlow.value)
                    updateState { next }
                } else {
                    initStatus(it)
                }
            }
            .onFailure {
                updateState { state -> state.copy(isLoading = false) }
                // The code that was entered is handed to the ConfirmErrorWithRetry error target.
                throwError(it, getIdDocSetType(), ConfirmErrorWithRetry(code))
            }
    }

    /** True while a required agreement is not yet accepted. */
    fun hasUnacceptedAgreements(): Boolean = documentAgreements.values
        .flatMap { it.agreements.orEmpty() }
        .any { it.required && fieldValues["sns_agr_${it.id}"] != "true" }

    override fun getFormState(): StateFlow<FormState> = formState

    /**
     * A key is valid unless the last check failed it. Before any check, every key is valid.
     */
    override fun isValid(key: String): Boolean = key !in fieldErrors

    override fun getDataSource(): FormDataSource = ESignFormDataSource(this)

    /** A value typed or an agreement ticked; ticking the last required one enables continue. */
    override fun onOptionChanged(model: BaseFieldModel, value: String?) {
        // Fields without an id are ignored.
        val id = model.descriptor.id ?: return
        onFieldValueChanged(id, value)
        // Only checkbox changes recompute the button. It is enabled once every required agreement
        // holds the value "true".
        if (model is BoolFieldModel) updateState { it.copy(buttonEnabled = !hasUnacceptedAgreements()) }
    }

    override fun onFieldClicked(field: BaseFieldModel) = Unit

    override fun onValueChanged(field: BaseFieldModel, value: String?) = Unit

    override fun onValuesChanged(field: BaseFieldModel, values: List<String>) = Unit

    /** A document's button: the document is downloaded, then opened. */
    override fun onEvent(event: FieldEventModel) {
        // The value is the document id as text, set in buildAgreementsForm. A value that is not a
        // number is ignored.
        val documentId = event.value?.toIntOrNull() ?: return
        viewModelScope.launch {
            // The download state is shown before DocumentDownloadContinuation runs in the launched
            // coroutine's scope.
            val next = documentsDownloadState(stateFlow.value)
            updateState { next }
            DocumentDownloadContinuation(documentId, this@ESignViewModel)(this)
        }
    }

    fun handleFileDownloadSuccess(documentId: Int, file: File) {
        AppLogger.d(getLogTag(), "onDocumentDownloaded: $documentId")
        // The bottom sheet is closed before the open event fires. The title comes from the last
        // answer and is empty if the id is not found there.
        onBottomSheetDismissClick()
        fireEvent(OpenImage(file, submission?.documents?.firstOrNull { it.documentId == documentId }?.name.orEmpty()))
    }

    suspend fun handleFileDownloadFailed(documentId: Int, error: Throwable) {
        AppLogger.e(getLogTag(), "onDocumentDownloadFailed: $documentId", error)
        // The failure dialog state replaces the current one, and the error itself is only logged.
        val next = failureDialogState(stateFlow.value)
        updateState { next }
    }

    override fun onFormUpdated() = Unit

    fun onButtonClick() {
        viewModelScope.launch {
            // The action depends on the view shown: the data view sends the data, a documents view
            // submits the agreements, and any other view does nothing.
            when (stateFlow.value.view) {
                is DataView -> provideDataFlow()
                is DocumentsView, is ESignDocumentsAvailable -> submitAgreementFlow()
                else -> Unit
            }
        }
    }

    fun onCheckCode(code: String) {
        viewModelScope.launch { setCodeFlow(code) }
    }

    fun onResendCode() {
        viewModelScope.launch { with(EsignRefreshSuspendLambda(this@ESignViewModel)) { invoke() } }
    }

    /** Back from the code goes back to the documents; elsewhere the screen closes. */
    fun onBackPress(): Boolean {
        // Returns false for any other view, so the caller handles back. From the code input, it
        // goes to a fresh DocumentsView and consumes the press.
        if (stateFlow.value.view !is OtpView) return false
        updateState { it.copy(view = DocumentsView(), isLoading = false) }
        return true
    }

    fun onBottomSheetShown() = AppLogger.d(getLogTag(), "onBottomSheetShown")

    fun onBottomSheetDismissed() = onBottomSheetDismissClick()

    fun onBottomSheetDismissClick() {
        // Only a documents view has a bottom sheet to clear. Any other state is kept as it is.
        updateState { state -> (state.view as? DocumentsView)?.let { state.copy(view = it.copy(bottomSheet = null)) } ?: state }
    }

    companion object {
        /** The section the e-sign form's fields are kept under. */
        private const val FORM_KEY = "esign"
    }
}
