/*
 * Runs a proof-of-address upload step: the photos the user picks become PhotoDocument entries
 * keyed by file path, kept in a state flow alongside an uploading flag and a map of warning texts.
 * Upload callbacks update each document's upload state by that key. On success the temporary files
 * are deleted and a DocumentUploaded event fires; on a Warning the warning text for each key is
 * placed on its document. While any document still carries a warning, the picker is not opened; an
 * alert for that document is launched instead. It also builds the "more examples" accepted and
 * not-accepted lists and the bullet instructions from configured strings.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.core.presentation.base.ScreenDataHolder
import com.ixrevan.sns.internal.core.common.StringResolver
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.PoaDocumentType
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.getTitle
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.DocumentResultLoader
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
import com.ixrevan.sns.internal.features.presentation.common.ContinueIntent
import com.ixrevan.sns.internal.features.presentation.common.ImageDocumentsAwareViewModel
import com.ixrevan.sns.internal.features.presentation.utils.BitmapsWithProperties
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File

internal class ProofOfAddressViewModel(
    private val document: Document,
    commonRepository: CommonRepository,
    val sharedPoaUseCase: DocumentResultLoader,
    dynamicRepository: DynamicRepository,
    private val documentsUploader: NoSelectorDocumentTypeResolver,
    documentCaptureHelper: DocumentCaptureHelper,
    logger: DomainLogger,
    private val dependencies: CoreDomainSettings,
) : ImageDocumentsAwareViewModel(commonRepository, dynamicRepository, documentCaptureHelper, logger) {

    /** The step's proof-of-address settings, loaded once the screen's states start. */
    val presetState: Flow<ApplicantInfoModel?> = ObserveDocumentCoroutine(this, documentCaptureHelper)

    /**
     * Starts at DOC_UPLOAD, the enum's only value; each new value restarts buildViewStateFlow's
     * output.
     */
    private val stepState = MutableStateFlow(Step.DOC_UPLOAD)

    /**
     * Null means no documents are picked; an empty photo selection resets it to null rather than
     * to an empty list.
     */
    private val stateFlow = MutableStateFlow<List<PhotoDocument>?>(null)

    /**
     * Set true on every progress callback and back to false when the upload completes or fails.
     */
    private val isUploading = MutableStateFlow(false)

    val documentsState: StateFlow<List<PhotoDocument>?> get() = stateFlow

    val uploadingState: StateFlow<Boolean> get() = isUploading

    /** Whether the step takes more than one page (its settings' asyncDocUpload). */
    var asyncDocUpload = false

    /**
     * transformLatest cancels the flow built for the previous step when stepState emits again; the
     * collector is cast to FlowCollector<Any?> to match the helper's signature.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun buildViewStateFlow(screen: ScreenDataHolder): Flow<BaseViewState> {
        return stepState.transformLatest<Step, BaseViewState> { step ->
            @Suppress("UNCHECKED_CAST")
            buildViewStateFlow(this as FlowCollector<Any?>, step, screen, this@ProofOfAddressViewModel)
        }
    }

    override fun openImageSourcePicker() {
        logger.logDebug("SNSPoaViewModelV2", "uploadDocuments")

        // A document that still carries a warning is handled before a new upload starts
        val documentWithError = stateFlow.value?.firstOrNull { !it.error.isNullOrEmpty() }
        if (documentWithError != null) {
            viewModelScope.launch {
                ShowAlertCoroutine(this@ProofOfAddressViewModel, documentWithError)
            }
            return
        }

        // Cleared here because pickDocuments copies entries from this map onto newly built
        // documents.
        warnings = null
        super.openImageSourcePicker()
    }

    override fun getDocumentType(): String? {
        return document.type.value
    }

    override fun intent(intent: ScreenContent) {
        when (intent) {
            is ContinueIntent -> openImageSourcePicker()
            is ShowMoreExamplesIntent -> {
                viewModelScope.launch {
                    buildMoreExamplesEvent(intent.preset)?.let { fireEvent(it) }
                }
            }
            is RemoveDoc -> {
                // The picker and the list are both trimmed at the same index, so their order has
                // to stay aligned; a null list stays null.
                imagePicker.removeDocAt(intent.index)

                stateFlow.update { prevState ->
                    prevState?.toMutableList()?.apply { removeAt(intent.index) }
                }
            }
            else -> super.intent(intent)
        }
    }

    /**
     * A failed text build yields null, which clears every document's error; each document is also
     * reset to UploadPending.
     */
    suspend fun showWarnings(result: Warning) {
        logger.logDebug("SNSPoaViewModelV2", "Show warnings")

        val resolvedWarnings = documentsUploader.buildDocTypeTexts(imagePicker.config, result, getStrings()).getOrNull()

        warnings = resolvedWarnings

        stateFlow.update { prevState ->
            prevState?.map { doc ->
                doc.copy(error = resolvedWarnings?.get(doc.key), uploadState = UploadPending.INSTANCE)
            }
        }
    }

    override suspend fun onDocumentsUploadCompleted(result: DocumentResult) {
        logger.logDebug("SNSPoaViewModelV2", "onDocumentsUploadFinished, $result")

        // Cleared before the branch, so every result kind ends the uploading state, including
        // those that do nothing more.
        isUploading.update { false }

        when (result) {
            is DocumentSuccess -> {
                imagePicker.deleteTempFiles()
                fireEvent(DocumentUploaded(document))
            }
            is Warning -> showWarnings(result)
            is DocumentError -> { }
            is UploadFailed -> { }
            is CountryOrIdDocTypeChanged -> { }
        }
    }

    /**
     * Each selected action is matched to its bitmap and properties through its file path; actions
     * without a path are dropped. For example, a path whose properties give rotation 90 yields
     * rotation 90 with rotationAvailable true, while a path with no properties entry gets rotation
     * 0 and rotationAvailable false.
     */
    override fun pickDocuments(result: BitmapsWithProperties, selection: List<CameraActionType>) {
        logger.logDebug("SNSPoaViewModelV2", "onDocumentsSelected, $selection")

        val photos = result.photoBitmaps
        val properties = result.properties

        // An empty pick clears the list and sets the picker back to the front side.
        if (photos.isEmpty()) {
            stateFlow.value = null
            imagePicker.setIdentitySide(IdentitySide.Front)
            return
        }

        val documents = selection.mapNotNull { doc ->
            DocumentCaptureHelper.getFilePath(doc)?.let { filePath ->
                val props = properties[filePath]
                PhotoDocument(
                    photo = photos[filePath],
                    file = doc.file,
                    rotation = props?.rotation ?: 0,
                    rotationAvailable = properties.containsKey(filePath),
                    key = filePath,
                    error = warnings?.get(filePath)
                )
            }
        }

        stateFlow.value = documents

        // When asyncDocUpload is true, the picker is reinitialised after every selection.
        if (shouldRefreshOnSelect) {
            viewModelScope.launch { imagePicker.initPhotoPicker() }
        }
    }

    /**
     * Stops the uploading flag before passing the failure on, so the screen does not stay in its
     * uploading state.
     */
    override fun onDocumentsUploadError(message: String, throwable: Throwable) {
        logger.logError("SNSPoaViewModelV2", "onDocumentsUploadError", throwable)
        isUploading.update { false }
        throwError(throwable)
    }

    /**
     * Only the document whose key equals this action's file path gets the new state; the others
     * are kept as they are.
     */
    override fun onUploadProgress(actionType: CameraActionType, state: UploadState, size: Int) {
        AppLogger.i("SNSPoaViewModelV2", "Upload progress ${DocumentCaptureHelper.getFilePath(actionType)}:$state, total:$size")

        isUploading.update { true }

        stateFlow.update { prevState ->
            prevState?.map { doc ->
                if (doc.key == DocumentCaptureHelper.getFilePath(actionType)) {
                    doc.copy(uploadState = state)
                } else doc
            }
        }
    }

    /**
     * Documents are matched by File equality, and only the matching document's rotation changes.
     */
    override fun onImageRotated(angle: Int, file: File) {
        logger.logDebug("SNSPoaViewModelV2", "onImageRotationChanged, $angle, $file")
        stateFlow.update { prevState ->
            prevState?.map {
                if (it.file == file) {
                    it.copy(rotation = angle)
                } else it
            }
        }
    }

    /**
     * Warning texts keyed by file path. showWarnings fills this map, opening the picker clears it,
     * and new documents read their error from it.
     */
    private var warnings: Map<String, CharSequence>? = null

    /**
     * Follows asyncDocUpload at each read; it is not a stored copy.
     */
    internal val shouldRefreshOnSelect get() = asyncDocUpload

    companion object {
        internal const val DEFAULT_INDEX = 0
    }

    /**
     * Returns null when there is no preset or no loaded config. An accepted item for poiAsPoa
     * comes first if that setting is on, then one item per document type.
     */
    suspend fun buildMoreExamplesEvent(preset: ApplicantInfoModel?): ShowMoreExamplesEvent? {
        logger.logDebug("SNSPoaViewModelV2", "buildMoreExamplesEvent, preset = $preset")

        if (preset == null) return null

        val config = getData()?.config ?: return null

        val acceptedItems = ArrayList<ExampleItem>()
        val notAcceptedItems = ArrayList<ExampleItem>()
        val validMonth = getString("sns_poa_instructions_validMonth")

        if (preset.poaSettings?.poiAsPoa == true) {
            getTitle("POA.documentTypes.poiAsPoa.title", config.strings)?.let { acceptedItems.add(ExampleItem(it)) }
        }

        preset.documentTypes?.forEach { type ->
            val title = getTitle(String.format("POA.documentTypes.%s.title", type.type), config.strings)
            // The "{poaValidMonths}" placeholder gets the type's validMonths as a whole number, or
            // an empty string when that value is null.
            val validity = validMonth?.replace("{poaValidMonths}", type.validMonths?.toInt()?.toString() ?: "")
            // Subtype names come from buildDocumentTypeNames, which drops missing titles, and are
            // joined with ", ".
            val names = type.buildDocumentTypeNames(config).joinToString(", ")
            acceptedItems.add(ExampleItem(title, validity, names))
        }

        // Each line of the multi-line "don't accept" string becomes its own not-accepted item.
        getString("sns_poa_instructions_weDontAcceptList")?.split("\n")?.forEach { line ->
            notAcceptedItems.add(ExampleItem(line))
        }

        val acceptedTitle = getString("sns_poa_instructions_weAccept")
        val acceptedIcon = SNSIconHandler.SNSCommonIcons.SUCCESS_FILLED.imageName
        val notAcceptedTitle = getString("sns_poa_instructions_weDontAccept")
        val notAcceptedIcon = SNSIconHandler.SNSCommonIcons.FAILURE_FILLED.imageName
        val dismiss = getString("sns_alert_action_dismiss")

        return ShowMoreExamplesEvent(
            acceptedTitle,
            acceptedIcon,
            acceptedItems,
            notAcceptedTitle,
            notAcceptedIcon,
            notAcceptedItems,
            dismiss
        )
    }

    /**
     * Returns null without a model. Otherwise the list has an optional poiAsPoa bullet, then
     * bullets for at most the first three document types.
     */
    fun buildInstructions(
        config: SdkConfig,
        applicantInfoModel: ApplicantInfoModel?,
        strings: DynamicStrings
    ): ArrayList<Any>? {
        if (applicantInfoModel == null) return null

        val body = ArrayList<Any>()

        if (applicantInfoModel.poaSettings?.poiAsPoa == true) {
            getTitle("POA.documentTypes.poiAsPoa.title", config.strings)?.let { addBulletItem(it, body) }
        }

        val validMonthShort = strings.getString("sns_poa_instructions_validMonthShort")

        // Only the first three document types are listed
        applicantInfoModel.documentTypes?.take(3)?.forEach { type ->
            val key = String.format("POA.documentTypes.%s.title", type.type)
            // With validMonthShort "{poaValidMonths} mo" and validMonths 3, validity is "3 mo", so
            // the bullet becomes "* Title (3 mo)".
            val validity = if (validMonthShort != null) {
                validMonthShort.replace("{poaValidMonths}", type.validMonths?.toInt()?.toString() ?: "")
            } else {
                null
            }
            var title = getTitle(key, config.strings)
            // A type with no resolved title adds no bullet, so the list can hold fewer than three
            // entries.
            if (title != null) {
                // A blank validity, for example one with no month value left, is not appended,
                // which avoids an empty "()".
                if (validity != null && !validity.isBlank()) {
                    title = "$title ($validity)"
                }
                addBulletItem(title, body)
            }
        }

        return body
    }

    private fun addBulletItem(string: String, result: ArrayList<Any>) {
        // The "* " prefix marks the item as a bullet before StringResolver resolves it with the
        // app context.
        result.add(StringResolver.resolve("* $string", dependencies.context))
    }

    /**
     * With subtypes, one title is added per subtype key; without them, the label is used and the
     * title is the fallback. Titles that are not found are filtered out.
     */
    private fun PoaDocumentType.buildDocumentTypeNames(config: SdkConfig): List<String?> = buildList {
        if (!types.isNullOrEmpty()) {
            types.forEach { type ->
                add(getTitle("POA.documentTypes.${this@buildDocumentTypeNames.type}.subType.$type", config.strings))
            }
        } else {
            add(
                getTitle("POA.documentTypes.${this@buildDocumentTypeNames.type}.label", config.strings)
                    ?: getTitle("POA.documentTypes.${this@buildDocumentTypeNames.type}.title", config.strings)
            )
        }
    }.filterNotNull()

    enum class Step {
        DOC_UPLOAD
    }
}
