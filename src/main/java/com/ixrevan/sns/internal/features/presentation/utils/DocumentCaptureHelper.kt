package com.ixrevan.sns.internal.features.presentation.utils

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import com.ixrevan.sns.internal.core.analytics.AnalyticsState
import com.ixrevan.sns.internal.core.analytics.GlobalStatePayload
import com.ixrevan.sns.internal.core.common.DispatchersHolder
import com.ixrevan.sns.internal.core.common.decodeScaledBitmap
import com.ixrevan.sns.internal.core.common.DocumentThumbnails.renderPdfPage
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.screen.base.PersistentState
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.PickerResults
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.data.model.common.findDocSetItem
import com.ixrevan.sns.internal.features.data.model.common.hasNoSideness
import com.ixrevan.sns.internal.features.data.model.common.isIdentity
import com.ixrevan.sns.internal.features.data.model.common.isReviewed
import com.ixrevan.sns.internal.features.data.model.common.isSeamlessSupported
import com.ixrevan.sns.internal.features.data.model.common.isSelfie
import com.ixrevan.sns.internal.features.data.model.common.requiredIdDocs
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig
import com.ixrevan.sns.internal.features.data.model.common.UploadFailure
import com.ixrevan.sns.internal.features.data.model.common.UploadSuccess
import com.ixrevan.sns.internal.features.data.model.common.VideoRequiredType
import com.ixrevan.sns.internal.features.data.model.common.isIntroDisabled
import com.ixrevan.sns.internal.features.data.model.common.isSidenessFastFailEnabled
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.CommonDataUseCase
import com.ixrevan.sns.internal.features.domain.DocumentListenerHolder
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver
import com.ixrevan.sns.internal.features.domain.UploadListener
import com.ixrevan.sns.internal.features.domain.UploadRequest
import com.ixrevan.sns.internal.features.domain.UploadResult
import com.ixrevan.sns.internal.features.domain.hasReviewWarnings
import com.ixrevan.sns.internal.features.domain.upload
import com.ixrevan.sns.internal.features.domain.documents.CountryOrIdDocTypeChanged
import com.ixrevan.sns.internal.features.domain.documents.DocumentProperties
import com.ixrevan.sns.internal.features.domain.documents.DocumentResult
import com.ixrevan.sns.internal.features.domain.documents.DocumentSideness
import com.ixrevan.sns.internal.features.domain.documents.DocumentSuccess
import com.ixrevan.sns.internal.features.domain.documents.Failure
import com.ixrevan.sns.internal.features.domain.documents.MrtdSuccess
import com.ixrevan.sns.internal.features.domain.documents.PhotoPickerRequestAction
import com.ixrevan.sns.internal.features.domain.documents.PickerRequest
import com.ixrevan.sns.internal.features.domain.documents.SelfieRequestAction
import com.ixrevan.sns.internal.features.domain.documents.ShowInstructions
import com.ixrevan.sns.internal.features.domain.documents.Warning
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdErrorResolver
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdFailure
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdNfcChecker
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LoggerType
import com.ixrevan.sns.internal.log.LogTagFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle
import unnamed.UploadErrorHandler
import java.io.File
import java.util.Collections
import kotlin.math.roundToInt

internal open class DocumentCaptureHelper(
    private val document: Document,
    private val keyValueStore: SavedStateHandle,
    private val repository: DynamicRepository,
    private val documentsUseCase: DocumentSidenessResolver,
    private val photoCache: ImageRotator,
    private val uploadManager: DocumentListenerHolder,
    private val ioContext: DispatchersHolder,
    private val nfcChecker: CommonDataUseCase,
    private val deviceUtils: DomainLogger,
    private val mrtdSeedExtractor: MrtdErrorResolver,
    private val mrtdDataProcessor: MrtdNfcChecker,
    val identitySideState: DocumentCaptureState,
) {
    var isSeamlessMode: Boolean by PersistentState(keyValueStore, "isSeamlessMode", false, false)
    private var acceptMultiplePages by PersistentState(keyValueStore, "KEY_DOCUMENT_ACCEPT_MULTIPLE_PAGES", false, false)

    var config: SdkConfig? = null

    private var compositePickerResults by PersistentState<PickerResults?>(keyValueStore, "KEY_COMPOSITE_RESULTS", null, false)
    var pickerResults by PersistentState<List<CameraActionType>>(keyValueStore, "KEY_RESULTS", emptyList(), false)
    var uploadPerformed by PersistentState<Boolean>(keyValueStore, "KEY_UPLOAD_PERFORMED", false, false)

    internal var documentProperties by PersistentState<Map<String, DocumentProperties>>(keyValueStore, "documentProperties", emptyMap(), false)

    var country by PersistentState(keyValueStore, "KEY_COUNTRY", null as String?, false)
    var idDocType by PersistentState(keyValueStore, "KEY_ID_DOC_TYPE", "OTHER", false)

    var listener: SecondSideCallbacks? = null

    suspend fun initPhotoPicker() {
        deviceUtils.logDebug("init photo picker")
        val p = (repository.getApplicant(false).getValueOrLast() as Applicant?)
        if (p != null) {
            updateSeamlessMode(p)
            if (!keyValueStore.contains("KEY_ID_DOC_TYPE")) {
                val type = p.getDocumentTypes(document.type).firstOrNull()?.id ?: "OTHER"
                setIdDocTypeInfo(type)
            }
            resolveCountry(p)
        }

        deviceUtils.logDebug("isSeamlessMode=$isSeamlessMode")
        loadConfig()
    }

    suspend fun loadConfig() {
        val config = ((repository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig?)
        if (config != null) {
            this.config = config
        }
    }

    suspend fun loadDocumentKeys(): List<String> {
        val applicant = (repository.getApplicant(false).getValueOrLast() as Applicant?) ?: run {
            AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "applicant null!")
            return emptyList()
        }

        val set = applicant.getDocumentTypes(document.type).map { it.id }
        val additionalFieldsMap = config?.supportedDocuments?.get(country)
        return additionalFieldsMap?.keys?.subtract(set.toSet())?.toList() ?: emptyList()
    }

    fun hasSidenessConfig(): Boolean {
        return config?.let { isSidenessFastFailEnabled(it, document.type.value) } ?: false
    }

    open fun setIdDocTypeInfo(type: String) {
        deviceUtils.logDebug("setIdDocTypeInfo, $type")
        this.idDocType = type
    }

    fun buildDocumentSides(): List<IdentitySide> {
        deviceUtils.logDebug("isSeamlessMode=$isSeamlessMode")
        val seamless = isSeamlessMode
        val multiplePages = acceptMultiplePages
        val photos = pickerResults
        if (!seamless && !multiplePages) {
            return listOf(identitySideState.identitySide)
        }
        return when (identitySideState.sideness) {
            DocumentSideness.DOUBLE -> listOf(IdentitySide.Front, IdentitySide.Back).filter { side ->
                photos.none { it.side == side }
            }
            DocumentSideness.SINGLE -> listOf(IdentitySide.Front)
            DocumentSideness.UNKNOWN -> when {
                seamless -> listOf(IdentitySide.Front, IdentitySide.Back)
                identitySideState.document.hasNoSideness -> listOf(IdentitySide.Front)
                multiplePages -> listOf(identitySideState.identitySide)
                else -> listOf(IdentitySide.Front)
            }
        }
    }

    suspend fun processUploadedDocs(uploadedDocs: List<UploadResult>): Any {
        deviceUtils.logDebug("Data for document is uploaded. Document is ${document.type.value} idDocs: $uploadedDocs")
        uploadPerformed = true
        val applicant = (repository.getApplicant(false).getValueOrLast() as Applicant?) ?: run {
            AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "applicant null!")
            error("Applicant is null")
        }

        val docSetItem = applicant.findDocSetItem(document.type) ?: run {
            AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "docSetItem null!")
            error("docSetItem is null")
        }

        val hasWarnings = hasReviewWarnings(uploadedDocs)
        val mrtdError = mrtdSeedExtractor.resolveMrtdError(document, applicant.id.orEmpty())
        val mrtdSeed: DocumentArgs?
        if (mrtdError != null) {
            deviceUtils.logDebug("Document requires NFC but it's unavailable, document type: ${document.type}")
            // A failure's message fails the document.
            val message = (mrtdError as? MrtdFailure)?.message
            if (message != null) {
                return Failure(Exception(message))
            }
            mrtdSeed = null
        } else {
            // Extraction failures are logged and treated as no seed, so an NFC problem never
            // blocks a normal document success.
            val seedResult = mrtdDataProcessor.checkNfcRequirements(this.document, docSetItem, ArrayList(uploadedDocs.mapNotNull { it.doc }))
            seedResult.exceptionOrNull()?.let {
                AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "Error while extracting MRTD document", it)
            }
            mrtdSeed = seedResult.getOrNull()
        }

        // A single reviewed document whose id doc type or country differs from the selected ones
        val countryOrTypeChanged = uploadedDocs.size == 1 &&
            (uploadedDocs[0].doc?.idDocType != idDocType || uploadedDocs[0].doc?.country != country)

        // Sideness warnings only trigger the fast-fail path when exactly one document came back
        // with a different country or type and the config enables sideness fast fail; sideness is
        // then reset to UNKNOWN so the side plan is rebuilt for the new document.
        if (uploadedDocs.any { upload -> upload.doc?.warnings?.any { it in sidenessErrorKeys } == true }) {
            if (countryOrTypeChanged && hasSidenessConfig()) {
                deviceUtils.logDebug("Sideness fast fail")
                val first = uploadedDocs.firstOrNull()
                applyNewDocumentInfo(first?.doc?.country, first?.doc?.idDocType, DocumentSideness.UNKNOWN)
            }
        }

        // Order matters: an MRTD seed wins over a country or type change, which in turn wins over
        // plain success.
        if (!hasWarnings) {
            if (mrtdSeed != null) {
                deviceUtils.logDebug("Got MRTD seed")
                return MrtdSuccess(mrtdSeed)
            }
            if (countryOrTypeChanged) {
                val first = uploadedDocs.firstOrNull()
                // Sideness is looked up for the new country and type before the state is changed,
                // so the returned value and the stored one match.
                val sideness = documentsUseCase.resolveDocumentSideness(this.document, first?.doc?.country, first?.doc?.idDocType)
                applyNewDocumentInfo(first?.doc?.country, first?.doc?.idDocType, sideness)
                return CountryOrIdDocTypeChanged(first?.doc?.country, first?.doc?.idDocType, sideness)
            }
            return DocumentSuccess(this.document)
        }

        // Review warnings are checked a second time here; with no state change in between it gives
        // the same answer as hasWarnings, so Warning always carries true.
        val stillHasWarnings = hasReviewWarnings(uploadedDocs)
        val warnings = uploadedDocs.flatMap { it.doc?.warnings ?: emptyList() }
        val keys = loadDocumentKeys()
        return Warning(stillHasWarnings, warnings, keys, uploadedDocs, idDocType)
    }

    suspend fun onPickerResults(results: PickerResults?) {
        deviceUtils.logDebug("on picker results: $results")

        if (results == null) return

        compositePickerResults = results

        results.results.forEach { deviceUtils.logDebug("result: $it") }

        // Every captured image is retagged with the current idDocType, except identity videos,
        // which keep their own type.
        pickerResults = results.results.map {
            it.copy(idDocType = if (it.idDocType == "IDENTITY_VIDEO") it.idDocType else idDocType)
        }

        AnalyticsState.globalState.put(GlobalStatePayload.IdDocSubType, IdentitySide.Front.value)

        // Identity videos are never decoded into previews, so they are left out before
        // preparation.
        val documents = pickerResults.filter { it.idDocType != "IDENTITY_VIDEO" }
        val prepared = prepareDocuments(documents)
        listener?.onDocumentsPrepared(prepared, documents)
    }

    open suspend fun onPickerResult(photo: CameraActionType?) {
        deviceUtils.logDebug("on picker result: $photo")
        if (photo == null) {
            // Closing the picker with nothing new while pages exist moves a Back side back to
            // Front, so the next capture starts at the front.
            if (pickerResults.isNotEmpty()) {
                if (identitySideState.identitySide == IdentitySide.Back) {
                    identitySideState.identitySide = IdentitySide.Front
                }
                AnalyticsState.globalState.put(GlobalStatePayload.IdDocSubType, identitySideState.identitySide.value)
            }
            listener?.onPickerClosed(pickerResults.isEmpty())
            return
        }

        addDocument(photo)
        // In single-page mode only the newly taken photo is previewed; in multi-page mode all
        // pages are.
        val documents = if (acceptMultiplePages) pickerResults else listOf(photo)
        val prepared = prepareDocuments(documents)
        listener?.onDocumentsPrepared(prepared, documents)
    }

    suspend fun onForwardedResults(results: List<CameraActionType>, sideness: DocumentSideness?) {
        deviceUtils.logDebug("on forwarded results: $results, sideness=$sideness")
        uploadPerformed = true
        if (sideness != null) {
            identitySideState.sideness = sideness
        }
        results.forEach { addDocument(it) }

        // Forwarded results are stored even when no listener is attached; only the preview step is
        // skipped.
        val listener = listener ?: return
        val prepared = prepareDocuments()
        listener.onDocumentsPrepared(prepared, pickerResults)
    }

    open suspend fun resolveCountry(applicant: Applicant) {
        val docSetItem = applicant.findDocSetItem(document.type)
        val countryRequired = docSetItem != null && docSetItem.isCountryRequired()
        val result = nfcChecker.loadCountry(countryRequired)
        country = result.getOrNull()?.country
        deviceUtils.logDebug("resolve country, country = $country")
    }

    open suspend fun showCamera(retake: Boolean): Any? {
        deviceUtils.logDebug("showCamera, retake=$retake")
        if (retake) {
            // On retake, a single existing page decides which side the camera reopens on.
            pickerResults.singleOrNull()?.side?.let { setIdentitySide(it) }
        }

        val applicant = (repository.getApplicant(false).getValueOrLast() as Applicant?) ?: run {
            deviceUtils.logError("applicant is null")
            return null
        }
        val sdkConfig = ((repository as DataRepositoryImpl).getConfig(false).getValueOrLast() as SdkConfig?) ?: run {
            deviceUtils.logError("config is null")
            return null
        }

        // Without multi-page mode, rotations of earlier captures are dropped so stale entries
        // never apply to new photos.
        if (!acceptMultiplePages) {
            documentProperties = emptyMap()
        }

        val result = buildDocumentResult(retake, applicant, sdkConfig)
        val skipIntro = skipIntro(applicant, sdkConfig)
        val docSetItem = applicant.findDocSetItem(document.type)
        // Selfie documents go to the selfie flow rather than the photo picker, with the same intro
        // rule.
        if (docSetItem?.isSelfieWithDocument() == true || docSetItem?.isSelfie() == true) {
            if (skipIntro) {
                return SelfieRequestAction(result)
            }
            val sceneName = IntroScene.PHOTOSELFIE.sceneName
            return ShowInstructions(
                InstructionInfo(result.document.type.value, sceneName),
                SelfieRequestAction(result),
            )
        }

        if (skipIntro) {
            return PhotoPickerRequestAction(result)
        }
        // The intro scene follows the first side still to be captured, for example the back side
        // when the front is already present.
        val sceneName = if (result.sides.firstOrNull() == IdentitySide.Back) {
            IntroScene.SCAN_BACKSIDE.sceneName
        } else {
            IntroScene.SCAN_FRONTSIDE.sceneName
        }
        return ShowInstructions(
            InstructionInfo(result.document.type.value, sceneName),
            PhotoPickerRequestAction(result),
        )
    }

    suspend fun initForCamera(country: String?, idDocType: String?) {
        deviceUtils.logDebug("initForCamera: country=$country, idDocType=$idDocType")
        var docType = idDocType
        val p = (repository.getApplicant(false).getValueOrLast() as Applicant?)
        if (p != null) {
            updateSeamlessMode(p)
            // An explicit idDocType wins; otherwise the applicant's first type for this document
            // is used, falling back to "OTHER". Without an applicant a null idDocType leaves the
            // stored type as is.
            if (docType == null) {
                docType = p.getDocumentTypes(document.type).firstOrNull()?.id ?: "OTHER"
            }
            this.idDocType = docType
        }
        this.country = country
        val sideness = documentsUseCase.resolveDocumentSideness(document, country, this.idDocType)
        identitySideState.sideness = sideness
        loadConfig()
    }

    suspend fun uploadDocuments(
        onUploaded: suspend (Any) -> Unit,
        errorHandler: UploadErrorHandler,
        uploadListener: UploadListener,
    ) {
        // Stored rotations are applied to the files before upload; photos with no entry or no file
        // are left as taken.
        for (photo in pickerResults) {
            val rotation = documentProperties[photoKey(photo)]?.rotation
            val file = photo.file
            if (rotation != null && file != null) {
                photoCache.rotateImage(rotation, file)
            }
        }

        val documents = pickerResults.filter { it.idDocType != "IDENTITY_VIDEO" }
        // A single non-video document is sent without a side, since side labels only matter when
        // pages are paired.
        if (documents.size == 1 && pickerResults.any { it.side != null }) {
            pickerResults = ArrayList(pickerResults.map { it.copy(side = null) })
        }

        // Uploads run in parallel unless seamless mode also includes an identity video, which
        // forces sequential upload.
        val parallel = !(isSeamlessMode && pickerResults.any { it.idDocType == "IDENTITY_VIDEO" })
        val hasUploadedFrontSide = pickerResults.any { it.isUploaded && it.side == IdentitySide.Front }
        deviceUtils.logDebug("uploading docs, parallel=$parallel, hasUploadedFrontSiede=$hasUploadedFrontSide")

        uploadManager.listener = uploadListener
        val result = uploadManager.upload(UploadRequest(document, country, pickerResults, parallel, hasUploadedFrontSide))
        when (result) {
            is UploadSuccess -> onUploaded(processUploadedDocs(result.documents))
            is UploadFailure -> errorHandler.onError(result.exception)
            else -> Unit
        }
    }

    fun updateSeamlessMode(p: Applicant) {
        // Seamless mode is left unchanged when the applicant has no doc set of this type.
        val docSetItem = p.requiredIdDocs().docSets.firstOrNull { it.type == document.type } ?: return
        isSeamlessMode = document.type.isSeamlessSupported() &&
            docSetItem.isSeamlessAllowed() &&
            !FeatureFlags.seamlessModeDisabled.isEnabled()
    }

    fun isCaptureRequired(p: Applicant, retake: Boolean): Boolean {
        // Capture is needed when nothing is taken yet, or on retake of a single page, and only if
        // nothing was uploaded, submitted or reviewed.
        if (pickerResults.isEmpty() || retake && pickerResults.size == 1) {
            if (!uploadPerformed && p.findDocSetItem(document.type)?.isSubmitted() != true && !p.isReviewed()) return true
        }
        return false
    }

    open fun buildDocumentResult(retake: Boolean, p: Applicant, config: SdkConfig): PickerRequest = PickerRequest(
        isSeamlessMode,
        document,
        buildDocumentSides(),
        // Pages may come from the gallery, unless a fresh capture is required.
        !isCaptureRequired(p, retake) || !document.type.isIdentity(),
        idDocType,
        retake,
        null,
        country,
    )

    /** Whether the capture starts without its intro screen. */
    private fun skipIntro(p: Applicant, config: SdkConfig): Boolean {
        val type = document.type
        // Branch order matters: selfies skip the intro once every result is processed, even when
        // the config would show it.
        return when {
            type.isSelfie() -> pickerResults.all { it.isProcessed }
            isIntroDisabled(config, type.value) -> true
            !type.isIdentity() -> false
            else -> p.findDocSetItem(type)?.videoRequired == VideoRequiredType.Disabled.value
        }
    }

    fun getSecondSideStep(): SecondSideStep {
        val photo = pickerResults

        return when {
            // A photo holding both sides, or any Back page, ends side collection whatever the
            // sideness.
            photo.any { it.hasBothSides == true } -> SecondSideStep.Proceed
            pickerResults.any { it.side == IdentitySide.Back } -> SecondSideStep.Proceed
            else -> when (identitySideState.sideness) {
                DocumentSideness.DOUBLE -> SecondSideStep.RequestBackSide
                DocumentSideness.SINGLE -> SecondSideStep.Proceed
                DocumentSideness.UNKNOWN -> SecondSideStep.Prompt
            }
        }
    }

    fun decodePdf(photo: CameraActionType, size: Int): Bitmap? {
        return try {
            photo.sourceFile?.let { renderPdfPage(it, size, 0) }
        } catch (t: Throwable) {
            AppLogger.e(LogTagFactory.tagOf(this), t.message ?: "", t)
            deviceUtils.logDebug("decodePdf errro: ${t.message}", t)
            // Decode errors are reported on the main thread in a fire-and-forget coroutine; the
            // caller just gets null.
            GlobalScope.launch(Dispatchers.Main) { reportDecodeError(t) }
            null
        }
    }

    suspend fun decodeImage(photo: CameraActionType, size: Int): Bitmap? {
        return try {
            val photoFile = photo.sourceFile ?: return null
            decodeScaledBitmap(photoFile, size)
        } catch (t: Throwable) {
            AppLogger.e(LogTagFactory.tagOf(this), t.message ?: "", t)
            deviceUtils.logDebug("Can't decode image", t)
            GlobalScope.launch(Dispatchers.Main) { reportDecodeError(t) }
            null
        }
    }

    suspend fun prepareDocuments(
        documents: List<CameraActionType> = pickerResults,
        maxSize: Int = 1920,
    ): BitmapsWithProperties {
        // Work on a copy so stored properties only change once, after all documents are processed.
        val properties = documentProperties.toMutableMap()
        val bitmaps = LinkedHashMap<String, Bitmap>()
        for (photo in documents) {
            val mimeType = photo.sourceFile
                ?.let { MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(it).toString()) }
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
            deviceUtils.logDebug("processing ${photo.file?.name}, mimeType=$mimeType")
            // Photos without a file have no key and are skipped, so they get neither a preview nor
            // a rotation.
            val key = photoKey(photo) ?: continue
            val isPdf = mimeType == "application/pdf"
            val bitmap = if (isPdf) decodePdf(photo, maxSize) else decodeImage(photo, maxSize)
            if (bitmap == null) {
                deviceUtils.logDebug("bitmap null")
                continue
            }
            bitmaps[key] = bitmap
            // Rotation is detected only for images, never for PDFs, and never overwrites a
            // rotation already set, such as one chosen by the user.
            if (!isPdf && !properties.containsKey(key)) {
                properties[key] = DocumentProperties(detectRotation(ioContext, bitmap))
            }
        }
        // The stored map is read-only; callers that change it copy it first.
        documentProperties = if (properties.isEmpty()) {
            emptyMap()
        } else {
            Collections.unmodifiableMap(LinkedHashMap(properties))
        }
        return BitmapsWithProperties(bitmaps, properties)
    }

    /**
     * A missing side on either image counts as a match, so an unsided photo replaces every page
     * and is replaced by any new one.
     */
    fun isSameSide(pickerImage: CameraActionType, candidate: CameraActionType) =
        candidate.side == pickerImage.side || candidate.side == null || pickerImage.side == null

    fun addDocument(photo: CameraActionType) {
        val images = pickerResults.toMutableList().apply {
            // For documents with sides, a new photo replaces any page of the same side, for
            // example a second Front replaces the first; documents without sides only add pages.
            if (!document.hasNoSideness) {
                removeAll { isSameSide(photo, it) }
            }

            if (photo.idDocType == null) {
                add(photo.copy(idDocType = idDocType))
            } else {
                add(photo)
            }
        }

        pickerResults = images
    }

    fun removeDocument(photo: CameraActionType) {
        val results = pickerResults.toMutableList()
        results.remove(photo)

        pickerResults = results
        // Removing a page points capture back at that page's side so it can be taken again.
        photo.side?.let { setIdentitySide(it) }

        documentProperties = documentProperties.toMutableMap().apply {
            remove(photoKey(photo))
        }
        // The file is deleted in the background after the state is updated, so the page disappears
        // before the delete finishes.
        GlobalScope.launch(Dispatchers.IO) { photo.file?.delete() }
    }

    fun setIdentitySide(identitySide: IdentitySide) {
        if (identitySide == identitySideState.identitySide) return

        identitySideState.identitySide = identitySide

        AnalyticsState.globalState.put(GlobalStatePayload.IdDocSubType, identitySideState.identitySide.value)
    }

    fun updateIdentitySide() {
        val images = pickerResults
        val identitySide = when {
            // Front is asked for first; when both Front and Back exist the side is left as it is.
            images.none { it.side == IdentitySide.Front } -> IdentitySide.Front
            images.any { it.side == IdentitySide.Back } -> return
            else -> IdentitySide.Back
        }
        setIdentitySide(identitySide)
    }

    fun removeDocAt(pageIndex: Int) {
        AppLogger.d(LogTagFactory.tagOf(this), "removeDocAt $pageIndex")
        // An index out of range is ignored.
        val currentPhoto = pickerResults.getOrNull(pageIndex) ?: return
        removeDocument(currentPhoto)
    }

    fun removeDoc(photo: File) {
        AppLogger.d(LogTagFactory.tagOf(this), "removeDoc $photo")
        val currentPhoto = pickerResults.firstOrNull { it.file == photo || it.sourceFile == photo } ?: return
        removeDocument(currentPhoto)
    }

    fun onPhotoRotationChanged(rotationDegrees: Int, photo: File) {
        deviceUtils.logDebug("onPhotoRotationChanged: ${photo.name} -> $rotationDegrees")
        documentProperties = documentProperties.toMutableMap().apply {
            // Only photos that already have properties are updated; an unknown path is ignored
            // instead of being added.
            if (get(photo.absolutePath) != null) {
                put(photo.absolutePath, DocumentProperties(rotationDegrees))
            }
        }
    }

    fun deleteTempFiles() {
        val photos = pickerResults.mapNotNull { it.file }
        if (photos.isEmpty()) return
        deviceUtils.logDebug("deleting ${photos.size} files")
        // Deletion runs in the background and does not change pickerResults, so the list can still
        // point at deleted files.
        GlobalScope.launch(Dispatchers.IO) { photos.forEach { it.delete() } }
    }

    open suspend fun resetCapture() {
        // Resetting always restarts at Front with an empty page list before the listener restarts
        // capture.
        identitySideState.identitySide = IdentitySide.Front
        val images = pickerResults.toMutableList()
        images.clear()
        pickerResults = images
        listener?.restartCapture(true)
    }

    fun applyNewDocumentInfo(country: String?, idDocType: String?, source: DocumentSideness) {
        deviceUtils.logDebug("Try apply new country=$country and idDocType=$idDocType")
        // Null values keep the current country or type, but sideness is always replaced.
        if (country != null) {
            this.country = country
        }

        if (idDocType != null) {
            this.idDocType = idDocType
        }

        identitySideState.sideness = source

        // Pages already taken are relabeled so they are uploaded with the new country and type.
        pickerResults = pickerResults.map { it.copy(country = this.country, idDocType = this.idDocType) }
    }

    /** A page that can't be decoded is told to the server's log. */
    private fun CoroutineScope.reportDecodeError(t: Throwable) =
        AppLogger.withTypes(setOf(LoggerType.KIBANA)).e(LogTagFactory.tagOf(this), "Can't decode image", t)

    companion object {
        /**
         * Warning keys that show the side layout of the document was wrong.
         */
        private val sidenessErrorKeys = arrayOf("shouldBeDoubleSided", "sameSides", "inconsistentDocument")

        /**
         * The absolute file path keys documentProperties; rotation updates by path depend on this.
         */
        fun photoKey(photo: CameraActionType): String? = photo.file?.absolutePath

        fun getFilePath(cameraAction: CameraActionType): String? = photoKey(cameraAction)

        /**
         * Example: a detected 100 degrees becomes 90, and 135 becomes 180 because roundToInt rounds
         * halves up.
         */
        suspend fun detectRotation(ioContext: DispatchersHolder, bitmap: Bitmap): Int =
            // Snap the detected angle to the nearest multiple of 90 degrees
            (ioContext.computeRotation(bitmap).toFloat() / 90.0f).roundToInt() * 90
    }
}
