/*
 * Shared base for view models of screens that take document pages from the camera or the gallery.
 * Intents come in through intent() and go to handlers that either fire one-shot events (gallery,
 * source picker, preview) or launch coroutine helpers in viewModelScope that submit, upload and
 * collect picker state. The DocumentCaptureHelper holds the pages picked so far, which decide
 * between camera, gallery and source picker. It calls back into this class as its
 * SecondSideCallbacks listener. Subclasses supply the upload, rotation and picking hooks, and
 * warnings travel through a state flow beside the event stream.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.app.Activity
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.PresenterOptions
import com.ixrevan.sns.core.presentation.base.ScreenContent
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.PickerResults
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.domain.documents.Cancelled
import com.ixrevan.sns.internal.features.domain.documents.DocumentResult
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.domain.documents.Retake
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess
import com.ixrevan.sns.internal.features.domain.documents.UploadState
import com.ixrevan.sns.internal.features.domain.utils.DomainLogger
import com.ixrevan.sns.internal.features.presentation.utils.BitmapsWithProperties
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideCallbacks
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.File

/**
 * Base view model for screens that capture document images. It routes view intents to picker
 * actions and publishes warning sheets through a state flow.
 */
internal abstract class ImageDocumentsAwareViewModel(
    repository: CommonRepository,
    dynamicRepository: DynamicRepository,
    val imagePicker: DocumentCaptureHelper,
    val logger: DomainLogger,
) : BaseViewModel(repository, dynamicRepository, PresenterOptions(3)), SecondSideCallbacks {

    // The state flow starts as null, which means no warning is showing. warningEventsFlow is the
    // same object as warningEvents.
    private val warningEvents = MutableStateFlow<ShowWarningEvent?>(null)
    /**
     * Exposed read-only, so views can collect warnings but not set them.
     */
    val warningEventsFlow: StateFlow<ShowWarningEvent?> get() = warningEvents

    init {
        // The view model registers itself as the picker's SecondSideCallbacks before collection
        // starts, so picker callbacks reach this instance.
        imagePicker.listener = this
        // Launched once per instance; the collector lives as long as viewModelScope.
        viewModelScope.launch { PhotoPickerCollector(this@ImageDocumentsAwareViewModel).collect() }
    }

    abstract suspend fun onDocumentsUploadCompleted(result: DocumentResult)

    abstract fun onDocumentsUploadError(message: String, error: Throwable)

    abstract fun onImageRotated(rotation: Int, file: File)

    abstract fun onUploadProgress(action: CameraActionType, state: UploadState, total: Int)

    abstract fun pickDocuments(bitmapsResult: BitmapsWithProperties, files: List<CameraActionType>)

    override fun onPickerClosed(currentResultsEmpty: Boolean) {
        // Hides the progress shown for the pick whether or not earlier pages exist;
        // currentResultsEmpty is only logged.
        logger.logDebug(TAG, "onNothingPicked, currentResultsEmpty=$currentResultsEmpty")
        showProgress(false)
    }

    /** The gallery could not be opened: nothing is picked. */
    fun onPickerNotLaunched() = onPickerClosed(imagePicker.pickerResults.isEmpty())

    /**
     * Writing to the state flow replaces any warning already showing. Collectors get only the
     * latest warning, not a queue.
     */
    fun showWarningBottomSheet(title: CharSequence?, action: CharSequence?) {
        logger.logDebug(TAG, "showWarningBottomSheet, $title")
        warningEvents.value = ShowWarningEvent(title, action)
    }

    /** Uploads the pages taken; the subclasses check them first. */
    open fun openImageSourcePicker() {
        // Returns at once; the continuation runs in viewModelScope and is cancelled with it.
        viewModelScope.launch { StateCollectorContinuation(this@ImageDocumentsAwareViewModel)() }
    }

    /**
     * Cancelled and Retake both drop the file from the picker. Retake then reopens the gallery or
     * the camera, depending on where the file came from.
     */
    fun onPreviewShowed(cameraResult: ParcelableDocumentState) {
        logger.logDebug(TAG, "onPreviewShowed, result=$cameraResult")
        when (cameraResult) {
            is Cancelled -> cameraResult.file?.let { imagePicker.removeDoc(it) }
            is Retake -> {
                cameraResult.file?.let { imagePicker.removeDoc(it) }
                // A gallery file fires OpenGalleryEvent; a camera file calls restartCapture(true),
                // so the camera reopens in retake mode.
                if (cameraResult.fromGallery) fireEvent(OpenGalleryEvent) else restartCapture(true)
            }
            is RotatedSuccess -> {
                // Progress stays visible until the launched submit coroutine ends.
                showProgress(true)
                viewModelScope.launch { SubmitDocumentPageLambda(this@ImageDocumentsAwareViewModel, cameraResult, this@ImageDocumentsAwareViewModel)() }
            }
            // Any other ParcelableDocumentState subtype fails here, so new subtypes must get a
            // branch of their own.
            else -> error("Unexpected preview result $cameraResult")
        }
    }

    override fun restartCapture(retake: Boolean) {
        logger.logDebug(TAG, "showCamera, retake=$retake")
        // As an override, this is reached both from intents here and from the picker that holds
        // this instance as its listener.
        viewModelScope.launch { EmitResultEventLambda(this@ImageDocumentsAwareViewModel, retake)() }
    }

    override fun intent(action: ScreenContent) {
        logger.logDebug(TAG, "Intent: $action")
        // The when has no else branch, so intents of any other type are logged and then ignored.
        when (action) {
            is OnInstructionsShowed -> onInstructionsShowed(action.success, action.payload)
            is OpenCameraIntent -> restartCapture(false)
            is OnImagePicked -> onPhotoPickResult(action.result, action.compositeResult, action.resultCode)
            is OpenImageSourcePickerIntent -> openImageSourcePicker()
            is PickDocumentIntent -> viewModelScope.launch { showImageSourcePicker(action.viewId) }
            is SheetState -> {
                logger.logDebug(TAG, "dismissBottomSheet")
                // Clears whatever warning is current, even one set after the dismissed sheet was
                // shown.
                warningEvents.value = null
            }
            is ImageRotationChangedIntent -> viewModelScope.launch {
                logger.logDebug(TAG, "imageRotationChanged, ${action.file}, ${action.rotation}")
                // The picker is told first and the subclass hook second, so the hook runs after
                // the picker has handled the change.
                imagePicker.onPhotoRotationChanged(action.rotation, action.file)
                onImageRotated(action.rotation, action.file)
            }
            is OnPhotoPreviewed -> onPreviewShowed(action.result)
            is OnGalleryImagePicked -> viewModelScope.launch {
                // A null mime type is passed on as an empty string.
                GalleryImagePickedLambda(this@ImageDocumentsAwareViewModel, action.appContext, action.mimeType.orEmpty(), action.uri)()
            }
        }
    }

    /**
     * With no pages yet the applicant chooses camera or gallery; after a page from the gallery the
     * gallery opens again, otherwise the camera.
     */
    private fun showImageSourcePicker(viewId: Int) {
        logger.logDebug(TAG, "showImageSourcePicker")
        val results = imagePicker.pickerResults
        when {
            results.isEmpty() -> fireEvent(ImageSourcePickerEvent(viewId))
            // One gallery page is enough: pages [camera, gallery] fire OpenGalleryEvent, and only
            // all-camera pages reopen the camera.
            results.any { it.fromGallery } -> fireEvent(OpenGalleryEvent)
            else -> restartCapture(false)
        }
    }

    fun onInstructionsShowed(success: Boolean, payload: Parcelable?) {
        logger.logDebug(TAG, "On instructions showed, success=$success, payload=$payload")
        // Only a successful instructions screen whose payload is itself an event forwards it; a
        // failure or any other payload does nothing.
        if (success && payload is BaseEvent) {
            fireEvent(payload)
        }
    }

    fun onPhotoPickResult(cameraAction: CameraActionType?, compositeResult: PickerResults?, resultCode: Int) {
        logger.logDebug(TAG, "On photo pick result: $cameraAction")
        // RESULT_OK is the only code that submits the picked result. 100 starts state collection instead,
        // and every other code is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == 100) viewModelScope.launch { StateCollectorCoroutine(this@ImageDocumentsAwareViewModel).collect() }
            return
        }
        // Within this class, only onPickerClosed and onDocumentsPrepared turn this progress off.
        showProgress(true)
        viewModelScope.launch { ResultSubmitCoroutine(compositeResult, this@ImageDocumentsAwareViewModel, cameraAction).submit() }
    }

    override suspend fun onDocumentsPrepared(prepared: BitmapsWithProperties, documents: List<CameraActionType>): Any? {
        // Hides the progress, then requests a preview of the newest item; it always returns Unit,
        // never null.
        logger.logDebug(TAG, "onDocumentsPicked, $documents")
        showProgress(false)
        // Only the last picked item, the one just taken, is previewed.
        val cameraActionType = documents.last()
        // Properties are keyed by the absolute path of the picked file; with none the preview
        // gets no rotation.
        val rotation = prepared.properties[cameraActionType.file.absolutePath]?.rotation
        // A key built from a relative path would not match the lookup above, and the preview would
        // then get a null rotation.
        fireEvent(RequestPhotoPreview(PhotoPreview(cameraActionType.file, cameraActionType.fromGallery, rotation)))
        logger.logDebug(TAG, "onDocumentsPicked, no issues with images")
        return Unit
    }

    private companion object {
        /**
         * Tag for every debug line logged here.
         */
        const val TAG = "SNSImageDocumentsAwareViewModel"
    }
}

/** The camera is to open again for the document. */
internal object OpenCameraIntent : ScreenContent

/** The taken pages are to be uploaded. */
internal object OpenImageSourcePickerIntent : ScreenContent

/** The gallery is to open again for the document. */
internal object OpenGalleryEvent : BaseEvent
