/*
 * Drives a document step's capture from the model side through a capture helper that holds the
 * pages taken and the side being captured. The helper reports back through onDocumentsPrepared,
 * onPickerClosed and restartCapture once this model is its listener, and the events it returns are
 * fired to the fragment. The photo flow feeds PreviewState with the last page's bitmap and the
 * confirm and retake strings. Continue either switches the helper to the back side and reopens the
 * capture, or uploads through the helper and finishes Completed, keeping the accepted answer in
 * uploadResult.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.graphics.Bitmap
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.documents.DocumentSuccess
import com.ixrevan.sns.internal.features.domain.documents.DocumentTypeResolver
import com.ixrevan.sns.internal.features.domain.documents.MrtdSuccess
import com.ixrevan.sns.internal.features.domain.documents.VerificationStatusModel
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdAvailabilityChecker
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.PreviewState
import com.ixrevan.sns.internal.features.presentation.utils.BitmapsWithProperties
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideCallbacks
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideStep
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A document step's photo screen: it asks its capture helper ([captureHelper]) for the step's pages (the
 * camera picker, after the step's instructions where they are shown), shows the last page taken
 * with continue and close, and on continue asks for the document's other side or uploads the pages
 * and closes with the step completed.
 */
internal abstract class PhotoCaptureViewModel<T : DocumentCaptureHelper>(
    val document: Document,
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    settings: CoreDomainSettings,
    val captureHelper: T,
    documentTypeResolver: DocumentTypeResolver,
    commonDataUseCase: CommonDataUseCase,
    mrtdAvailabilityChecker: MrtdAvailabilityChecker,
) : BaseViewModel(commonRepository, dynamicRepository), SecondSideCallbacks {

    /** The page shown: the last one taken. */
    private val photo = MutableStateFlow<Bitmap?>(null)

    /**
     * Each new photo value rebuilds the whole state. The strings are looked up every time and stay
     * null until the holder has strings, and then the fragment keeps the layout's texts.
     */
    override fun buildViewStateFlow(dataHolder: ScreenDataHolder): Flow<BaseViewState> = photo.map {
        PreviewState(
            bitmap = it,
            confirmText = dataHolder.strings?.getString("sns_preview_general_action_confirm"),
            retakeText = dataHolder.strings?.getString("sns_preview_general_action_retake"),
        )
    }

    /** The helper's pages are reported here; the capture opens unless pages are taken already. */
    override suspend fun onPrepare() {
        // Must run first: it makes this model the helper's listener, without which the helper's
        // callbacks would not reach it.
        initStep()
        // With pages already held, the preview shows the last one instead of opening the capture
        // again; with none, the capture opens for the current side.
        if (captureHelper.pickerResults.isEmpty()) restartStep() else onDocumentsPrepared(captureHelper.prepareDocuments(), captureHelper.pickerResults)
    }

    /** Loads what the capture needs: the applicant's document type, country and the flow's config. */
    protected suspend fun initStep() {
        captureHelper.listener = this
        captureHelper.initPhotoPicker()
    }

    /** Opens the capture (or its instructions first) for the side still to be taken. */
    protected suspend fun restartStep(retake: Boolean = false) {
        // A null result means nothing to open. Any other result must be a BaseEvent, or the cast
        // throws.
        captureHelper.showCamera(retake)?.let { fireEvent(it as BaseEvent) }
    }

    /** Loads the applicant and the flow's config, then hands them to [onApplicantDataLoaded]. */
    protected suspend fun loadApplicantData() {
        // Either value missing ends the load silently, so onApplicantDataLoaded only ever gets
        // both.
        val applicant = dynamicRepository.getApplicant(false).getValueOrLast() as Applicant? ?: return
        // The cast requires the dynamic repository to be a DataRepositoryImpl; any other
        // implementation throws ClassCastException here.
        val config = (dynamicRepository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig? ?: return
        onApplicantDataLoaded(applicant, config)
    }

    /**
     * By default this passes straight on to handleSelectorResult, which does nothing here;
     * subclasses override either step.
     */
    protected open suspend fun onApplicantDataLoaded(applicant: Applicant, sdkConfig: SdkConfig) = handleSelectorResult(applicant, sdkConfig)

    /** With the applicant and config loaded, a screen with a document selector shows it where it is due. */
    protected open suspend fun handleSelectorResult(applicant: Applicant, sdkConfig: SdkConfig) = Unit

    /** The step's document as the strings name it. */
    protected open suspend fun fetchDocuments(): String? = null

    /** The reject labels and reject type of the document's review, once loaded ([onDocumentLoaded]). */
    protected var rejectLabels: List<String>? = null
    protected var rejectType: String? = null

    /** The document's review is loaded. */
    protected open fun onDocumentLoaded(status: VerificationStatusModel) = Unit

    /** The accepted upload's answer ([DocumentSuccess], or [MrtdSuccess] when the document's chip is to be read next). */
    var uploadResult: Any? = null
        /**
         * Set only by proceed on an accepted upload, so it is null until the step completes;
         * IdentityPhotoFragment reads it to pass the answer to its host.
         */
        private set

    /** The instructions before the capture closed: shown, the capture ([captureResult]) opens; else the screen closes. */
    open fun onInstructionsShown(isSuccess: Boolean, captureResult: Parcelable?) {
        // The payload must itself be an event to fire. A missing or non-event payload, or any
        // result but success, closes the screen as cancelled.
        if (isSuccess && captureResult is BaseEvent) fireEvent(captureResult) else finish(FinishReason.Cancelled)
    }

    /** The capture's page (null: closed with nothing new). */
    fun onPicked(photo: CameraActionType?) {
        // Launched so the fragment's plain callback can reach the suspend helper call; a null page
        // is passed on as it is.
        viewModelScope.launch { captureHelper.onPickerResult(photo) }
    }

    override suspend fun onDocumentsPrepared(prepared: BitmapsWithProperties, documents: List<CameraActionType>): Any? {
        // Looks up the prepared bitmap by the last page's photoKey. For pages [front, back] the
        // bitmap under back's key shows. With no pages, or no bitmap for that key, the current
        // photo stays, and after retake's reset that is null.
        photo.value = documents.lastOrNull()?.let { DocumentCaptureHelper.photoKey(it) }?.let { prepared.photoBitmaps[it] } ?: photo.value
        return null
    }

    /** Nothing was taken: with no page at all the screen closes. */
    override fun onPickerClosed(currentResultsEmpty: Boolean) {
        // When earlier pages exist, closing the picker keeps the preview on them.
        if (currentResultsEmpty) finish(FinishReason.Cancelled)
    }

    /** The page shown is taken again: it is dropped, the preview shows the last page still held (or none), and the capture opens for its side. */
    fun retake() {
        // Only the last page is dropped. For pages [front, back], a retake removes back and front
        // stays held.
        captureHelper.pickerResults.lastOrNull()?.let { captureHelper.removeDocument(it) }
        // Cleared first so that, when no bitmap is found, onDocumentsPrepared keeps null rather
        // than the dropped page's bitmap.
        photo.value = null
        // One coroutine keeps the order: the preview is rebuilt from the remaining pages before
        // the capture reopens in retake mode.
        viewModelScope.launch { onDocumentsPrepared(captureHelper.prepareDocuments(), captureHelper.pickerResults); restartStep(true) }
    }

    override fun restartCapture(retake: Boolean) {
        // Called by the helper as its listener as well as from this model; it launches because
        // this callback isn't suspend.
        viewModelScope.launch { restartStep(retake) }
    }

    open fun getSecondSideStep(): SecondSideStep = captureHelper.getSecondSideStep()

    /** The user continues from the preview: the back side is asked for where the document has one, else the pages go. */
    open fun onContinue() = when (getSecondSideStep()) {
        // Every other SecondSideStep value uploads the pages held.
        SecondSideStep.RequestBackSide -> takeSide(IdentitySide.Back)
        else -> proceed()
    }

    /** The applicant answered whether the document has another side. */
    fun onSecondSideAnswered(hasOther: Boolean) = if (hasOther) takeSide(IdentitySide.Back) else proceed()

    private fun takeSide(side: IdentitySide) {
        // The side is switched before reopening, so the pages picked next are tagged with it;
        // restartCapture(false) opens a fresh take, not a retake.
        captureHelper.setIdentitySide(side)
        restartCapture(false)
    }

    /** The step's pages are uploaded; once in, the screen closes with the step completed. */
    fun proceed() {
        // Progress shows before the launch and is hidden in both the success and the failure
        // callback.
        showProgress(true)
        viewModelScope.launch {
            // The third callback's three values are ignored here.
            captureHelper.uploadDocuments(
                { result ->
                    showProgress(false)
                    // Only DocumentSuccess or MrtdSuccess count as accepted. Any other answer goes
                    // to throwError, with uploadResult unset and no finish.
                    if (result is DocumentSuccess || result is MrtdSuccess) { uploadResult = result; finish(FinishReason.Completed) } else throwError(IllegalStateException("Upload not accepted: $result"))
                },
                { showProgress(false); throwError(it) },
                { _, _, _ -> },
            )
        }
    }
}

/** The photo screen of a document step whose helper is the plain [DocumentCaptureHelper]. */
internal abstract class BasePhotoPreviewViewModel(
    document: Document,
    handle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
    settings: CoreDomainSettings,
    imagePicker: DocumentCaptureHelper,
    documentTypeResolver: DocumentTypeResolver,
    commonDataUseCase: CommonDataUseCase,
    mrtdAvailabilityChecker: MrtdAvailabilityChecker,
) : PhotoCaptureViewModel<DocumentCaptureHelper>(
    document, handle, commonRepository, dynamicRepository, settings, imagePicker, documentTypeResolver, commonDataUseCase, mrtdAvailabilityChecker,
)
