package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.BitmapFactory
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.base.BaseViewModel2
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import androidx.camera.core.ImageProxy
import com.ixrevan.sns.internal.core.presentation.camera.ImageFrameCaptured
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.camera.DocumentFrameCheck
import com.ixrevan.sns.internal.features.presentation.camera.HelperTitle
import com.ixrevan.sns.internal.features.presentation.camera.HelperViewStateHolder
import com.ixrevan.sns.internal.features.presentation.camera.PhotoQualityCheck
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig
import com.ixrevan.sns.internal.ml.docdetector.DocumentDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import com.ixrevan.sns.internal.features.presentation.camera.FrameHint as FrameCheck

/** What the capture screen shows over the camera: the detector's hint, the auto capture's hint and its recording. */
internal data class DocumentCaptureState(
    val documentHint: FrameHint? = null,
    val autoCaptureHint: AutoCaptureHintState? = null,
    val isAutocaptureActive: Boolean? = null,
    val videoRecording: VideoRecording? = null,
)

/** The seamless capture's video: its file, and whether it records now. */
internal data class VideoRecording(val file: File?, val isRecording: Boolean)

/** The camera failed to start: the screen resets its camera. */
internal object ResetEvent : BaseEvent

/** The screen closes with no photo. */
internal object CloseEvent : BaseEvent

/**
 * The document capture screen's model: each analysis frame goes through the [DocumentDetector] and
 * the hints follow what it finds; in auto capture an identity document held still in the frame for
 * [AUTO_CAPTURE_FRAMES] frames is taken by itself, otherwise by the shutter. The photo (of the side
 * in saved state under "current_side") is checked for quality and handed to the screen that opened
 * this one; its file name says how it was taken ("auto_" or "manual_").
 */
internal class DocumentCaptureController(
    val savedState: SavedStateHandle,
    val document: Document,
    private val context: Context,
    sides: List<IdentitySide>,
    preferredMode: DocCapture.PreferredMode?,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<ViewState>(commonRepository, dynamicRepository) {

    companion object {
        /** Frames in a row the document must be held still for the auto capture. */
        const val AUTO_CAPTURE_FRAMES = 3
    }

    private val documentDetector = DocumentDetector()
    private val isIdentity = document.type.value.contains("IDENTITY")

    val cameraInstructions: HelperViewStateHolder = object : HelperViewStateHolder {
        override val state: StateFlow<HelperTitle?> = MutableStateFlow(null)
    }
    /** The second side's hint items; none in this capture. */
    val secondSideHint: List<String>? = null
    val isFrameEnabled = true
    val isFrameForced = false
    val isStrictMode = false
    val cameraSettings = CameraSettings(null)
    val autoCaptureConfig = SeamlessDocaptureMobileConfig()
    /** Identity documents are taken by themselves unless the applicant asked for the shutter. */
    val isAutocaptureEnabled = isIdentity
    val isAutoCaptureMode = isAutocaptureEnabled && preferredMode != DocCapture.PreferredMode.Manual
    var isCameraFailed = false

    private val mutableCaptureState = MutableStateFlow(DocumentCaptureState(isAutocaptureActive = isAutoCaptureMode))
    val captureState: StateFlow<DocumentCaptureState> get() = mutableCaptureState

    @Volatile
    private var analyzing = false
    private var stillFrames = 0
    private var capturing = false
    private var autocaptured = false

    /** The capture's resolution; null lets the camera choose. */
    class CameraSettings(val resolution: Size?)

    init {
        if (savedState.get<IdentitySide>("current_side") == null) savedState["current_side"] = sides.firstOrNull()
    }

    override fun getDefaultState() = ViewState()

    override fun getDocumentType(): String = document.type.value

    fun cameraMode(): CameraController.Mode = CameraController.Mode.PHOTO_AND_ANALYZER

    /** Runs the detector on an analysis frame (its luminance plane); a frame that comes while one is checked is let go. */
    fun analyzeFrame(frame: ImageFrameCaptured) {
        val image = frame.image
        if (analyzing || capturing) return image.close()
        analyzing = true
        val width = image.width
        val height = image.height
        val (bytes, rowStride) = image.luminancePlane()
        image.close()
        viewModelScope.launch {
            try {
                val result = documentDetector.detect(bytes, width, height, rowStride)
                onFrameChecked(DocumentFrameCheck.check(result, width, height, isIdentity))
                if (result != null) fireEvent(ShowDocDetectionFrameResult(Size(width, height), Size(width, height), result, true))
            } finally {
                analyzing = false
            }
        }
    }

    private fun onFrameChecked(check: FrameCheck) {
        stillFrames = if (check == FrameCheck.HOLD_STILL) stillFrames + 1 else 0
        val text = context.getString(
            when (check) {
                FrameCheck.NO_DOCUMENT -> R.string.sns_doc_hint_no_document
                FrameCheck.NOT_IN_FRAME -> R.string.sns_doc_hint_not_in_frame
                FrameCheck.MOVE_CLOSER -> R.string.sns_doc_hint_move_closer
                FrameCheck.HOLD_STRAIGHT -> R.string.sns_doc_hint_hold_straight
                FrameCheck.HOLD_STILL -> R.string.sns_doc_hint_hold_still
            }
        )
        val hintState = when (check) {
            FrameCheck.NO_DOCUMENT -> State.DEFAULT
            FrameCheck.HOLD_STILL -> State.OK
            FrameCheck.HOLD_STRAIGHT, FrameCheck.MOVE_CLOSER -> State.INTERMEDIATE
            FrameCheck.NOT_IN_FRAME -> State.INVALID
        }
        mutableCaptureState.value = mutableCaptureState.value.copy(
            documentHint = FrameHint(check.name, text),
            autoCaptureHint = AutoCaptureHintState(text, false, hintState),
        )
        if (isAutoCaptureMode && !capturing && stillFrames >= AUTO_CAPTURE_FRAMES) takePicture(true)
    }

    fun onShutterClick() {
        AppLogger.d("DocCapture", "On take picture is clicked", null)
        if (!capturing) takePicture(false)
    }

    private fun takePicture(isAutocaptured: Boolean) {
        capturing = true
        autocaptured = isAutocaptured
        updateState { it.copy(showTakePictureProgress = true) }
        fireEvent(TakePicture())
    }

    /** The photo is in: checked, named by how it was taken and handed on with its side. */
    fun onPhotoCaptured(file: File) {
        viewModelScope.launch {
            val quality = withContext(Dispatchers.Default) {
                BitmapFactory.decodeFile(file.path)?.let { PhotoQualityCheck.check(it, autocaptured) }
            }
            AppLogger.i("DocCapture", "Picture is taken: $quality")
            val named = File(file.parentFile, (if (autocaptured) "auto_" else "manual_") + file.name)
            val photo = if (file.renameTo(named)) named else file
            val side = savedState.get<IdentitySide>("current_side")
            fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, CameraActionType(photo, photo, side)))
        }
    }

    fun onVideoCaptured(result: VideoRecordingResult) {
        mutableCaptureState.value = mutableCaptureState.value.copy(videoRecording = null)
    }

    /** The applicant says whether the document has a second side: the screen goes on to it, or closes. */
    fun onSecondSideDialogResult(accepted: Boolean) {
        if (accepted) {
            savedState["current_side"] = IdentitySide.Back
            capturing = false
            stillFrames = 0
        } else {
            fireEvent(CloseEvent)
        }
    }

    /** Shows the detector's [hint] over the camera, none when null. */
    fun setHint(hint: FrameHint?) {
        mutableCaptureState.value = mutableCaptureState.value.copy(documentHint = hint)
    }

    /** A photo from the gallery, for the side being taken. */
    fun finish(result: CameraActionType) = fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, result))
}

/** The frame's luminance plane, the detector's input: its bytes and row stride. */
internal fun ImageProxy.luminancePlane(): Pair<ByteArray, Int> {
    val plane = planes[0]
    return ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) } to plane.rowStride
}
