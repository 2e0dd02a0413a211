/*
 * Drives a payment-method photo upload screen by keeping a list of captured photo documents and an
 * uploading flag, and combining both into view state through BankCardUploadStateBuilder. Photos
 * arrive from the picker in pickDocuments, get per-file progress in onUploadProgress, and finish
 * in onDocumentsUploadCompleted. A success result submits a PaymentSourceInfoRequest before temp
 * files are deleted and DocumentUploaded is fired. A Warning result attaches warning texts to
 * documents by key; these texts block the picker from reopening until the flagged photo is
 * removed.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.DocumentSubmitUseCase
import com.ixrevan.sns.internal.features.domain.documents.CountryOrIdDocTypeChanged
import com.ixrevan.sns.internal.features.domain.documents.DocumentError
import com.ixrevan.sns.internal.features.domain.documents.DocumentResult
import com.ixrevan.sns.internal.features.domain.documents.DocumentSuccess
import com.ixrevan.sns.internal.features.domain.documents.NoSelectorDocumentTypeResolver
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.UploadFailed
import com.ixrevan.sns.internal.features.domain.documents.UploadPending
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.domain.documents.Warning
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.features.domain.utils.TaggedLog
import com.ixrevan.sns.internal.features.presentation.common.ImageDocumentsAwareViewModel
import com.ixrevan.sns.internal.features.presentation.utils.BitmapsWithProperties
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

/**
 * The payment source view model is handed to the base class as imagePicker, so every later
 * imagePicker call in this class reaches that same object.
 */
internal class PaymentMethodsUploadViewModel(
    private val document: Document,
    internal val photosAmount: PhotosAmount,
    commonRepository: CommonRepository,
    repository: DynamicRepository,
    paymentSourceViewModel: PaymentSourceViewModel,
    private val warningsProvider: NoSelectorDocumentTypeResolver,
    private val documentsRepository: DocumentSubmitUseCase,
    internal val domainSettings: CoreDomainSettings,
    logger: DomainLogger,
) : ImageDocumentsAwareViewModel(
    repository = commonRepository,
    dynamicRepository = repository,
    imagePicker = paymentSourceViewModel,
    logger = logger,
) {
    private val log: TaggedLog = TaggedLog("SNSBankCardUpload", logger)

    /**
     * Any amount other than ONE counts as multiple, while isTwoPhotos holds only for TWO.
     */
    internal val hasMultiplePhotos: Boolean = photosAmount != PhotosAmount.ONE
    internal val isTwoPhotos: Boolean = photosAmount == PhotosAmount.TWO

    init {
        // Runs at construction so the picker knows the photo mode before any capture starts.
        paymentSourceViewModel.setMultiplePhotos(hasMultiplePhotos)
    }

    /**
     * Null means nothing is picked; it can also hold an empty list when every capture action
     * lacked a file path.
     */
    private val documentsState: MutableStateFlow<List<PhotoDocument>?> = MutableStateFlow(null)
    private val isUploading: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Keyed by document key (the capture file path), so a photo picked again with the same path
     * gets its earlier warning back.
     */
    private var warningsByDocumentId: Map<String, CharSequence>? = null

    /**
     * Any new value from either flow re-runs the builder with the latest documents and upload
     * flag.
     */
    override fun buildViewStateFlow(screenData: ScreenDataHolder): Flow<BaseViewState> {
        return combine(
            documentsState,
            isUploading,
            BankCardUploadStateBuilder(screenData, this)
        )
    }

    override suspend fun onDocumentsUploadCompleted(result: DocumentResult) {
        log.debug("onDocumentsUploadCompleted, $result")
        // Cleared before branching so every outcome, including the early return on a submit
        // failure, ends with uploading off.
        isUploading.update { false }
        when (result) {
            is DocumentSuccess -> {
                // On failure the error goes through onDocumentsUploadError and the return skips
                // temp-file deletion and the uploaded event.
                documentsRepository.submitDocument(PaymentSourceInfoRequest()).onFailure {
                    onDocumentsUploadError(getDocumentType(), it)
                    return
                }

                imagePicker.deleteTempFiles()
                fireEvent(DocumentUploaded(document))
            }
            is Warning -> processWarnings(result)

            is UploadFailed -> Unit
            is DocumentError -> Unit
            is CountryOrIdDocTypeChanged -> Unit
        }
    }

    override fun openImageSourcePicker() {
        log.debug("uploadDocuments")

        // A document that still has a warning shows it again instead of uploading.
        documentsState.value?.firstOrNull { !it.error.isNullOrEmpty() }?.let { holder ->
            viewModelScope.launch {
                showWarningBottomSheet(
                    title = holder.error,
                    action = getString("sns_alert_action_dismiss")
                )
            }
            return
        }

        // Cleared only when no document is blocked, so the next selection starts without old
        // warning texts.
        warningsByDocumentId = null

        super.openImageSourcePicker()
    }

    override fun getDocumentType(): String = "PAYMENT_METHODS"

    override fun intent(screenContent: ScreenContent) {
        when (screenContent) {
            is RemoveDoc -> {
                // Removes from the picker and the local list at the same index, which relies on
                // both lists sharing one order; an index past the end makes removeAt throw.
                imagePicker.removeDocAt(screenContent.index)
                documentsState.update { documents ->
                    documents?.let { docs ->
                        ArrayList(docs).apply {
                            removeAt(screenContent.index)
                        }
                    }
                }
            }

            else -> super.intent(screenContent)
        }
    }

    suspend fun processWarnings(warning: Warning) {
        log.debug("Show warnings")

        // A failed build gives null, which clears the error on every document in the update below.
        warningsByDocumentId = warningsProvider.buildDocTypeTexts(
            documentPickerConfig = imagePicker.config,
            warning = warning,
            strings = getStrings()
        ).getOrNull()

        documentsState.update { documents ->
            documents?.map {
                // Each document is reset to pending, so a warned upload shows as not uploaded and
                // can be sent again.
                it.copy(
                    error = warningsByDocumentId?.get(it.key),
                    uploadState = UploadPending.INSTANCE
                )
            }
        }
    }

    override fun pickDocuments(bitmaps: BitmapsWithProperties, actions: List<CameraActionType>) {
        log.debug("onDocumentsSelected, $actions")

        val (photos, properties) = bitmaps

        // An empty selection clears the list and resets the picker to the front side.
        if (photos.isEmpty()) {
            documentsState.value = null
            imagePicker.setIdentitySide(IdentitySide.Front)
            return
        }

        documentsState.value = actions.map {
            // Actions without a file path yield null and are dropped by filterNotNull.
            val key = DocumentCaptureHelper.getFilePath(it) ?: return@map null
            PhotoDocument(
                photo = photos[key] as Bitmap?,
                file = it.file,
                rotation = properties[key]?.rotation ?: 0,
                rotationAvailable = properties.containsKey(key),
                key = key,
                error = warningsByDocumentId?.get(key)
            )
        }.filterNotNull()

        // Only multi-photo mode advances the picker's identity side after a selection.
        if (hasMultiplePhotos) {
            imagePicker.updateIdentitySide()
        }
    }

    override fun onUploadProgress(action: CameraActionType, state: UploadState, total: Int) {
        log.debug("Upload progress ${DocumentCaptureHelper.getFilePath(action)}:$state, total:$total")
        isUploading.update { true }
        // Only the document whose key equals the action's file path takes the new state; others
        // stay as they are.
        documentsState.update { documents ->
            documents?.map {
                if (it.key == DocumentCaptureHelper.getFilePath(action)) {
                    it.copy(uploadState = state)
                } else {
                    it
                }
            }
        }
    }

    override fun onDocumentsUploadError(documentType: String, e: Throwable) {
        AppLogger.e(log.tag, "onDocumentsUploadError", e)
        isUploading.update { false }
        throwError(e, documentType)
    }

    override fun onImageRotated(rotation: Int, file: File) {
        // Matched by file equality, so a rotation for a file not in the list changes nothing.
        documentsState.update { documents ->
            documents?.map {
                if (it.file == file) {
                    it.copy(rotation = rotation)
                } else {
                    it
                }
            }
        }
    }

    internal companion object Companion {
        const val DEFAULT_INDEX = 0
    }
}
