/*
 * Drives the document capture screen. Frames go through handleFrame, which crops, detects, turns
 * the result into a FrameHint and updates both the plain hint and the auto capture hint in
 * captureState. Consecutive hold-still frames are counted in stillFrames; at AUTO_CAPTURE_FRAMES a
 * signal goes into a conflated channel whose consumer, started in init, takes the picture.
 * takePicture sets capturing, which blocks frame handling and further captures until reset is
 * called. onPhotoCaptured then checks quality off the main thread, renames the file by how it was
 * taken, and sends the result with the current side once the screen's photo animation calls back.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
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
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig
import com.ixrevan.sns.internal.ml.docdetector.DocumentDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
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
    val videoRecording: VideoCapture? = null,
)

/** The camera failed to start: the screen resets its camera. */
internal object ResetEvent : BaseEvent

/** The screen closes with no photo. */
internal object CloseEvent : BaseEvent

/**
 * The document capture screen's model: the screen hands each analysis frame to [handleFrame]
 * (through CameraFrameCollector), where the [DocumentDetector] finds the document and the hints
 * follow; once InitModelsCoroutine has loaded the detectors, an identity document held still in the
 * frame for [AUTO_CAPTURE_FRAMES] frames is taken by itself, otherwise by the shutter. The photo (of
 * the side in saved state under "current_side") is checked for quality and handed to the screen that
 * opened this one; its file name says how it was taken ("auto_" or "manual_").
 */
internal class DocumentCaptureController(
    val savedState: SavedStateHandle,
    val document: Document,
    sides: List<IdentitySide>,
    private val preferredMode: DocCapture.PreferredMode?,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseViewModel2<ViewState>(commonRepository, dynamicRepository) {

    companion object {
        /** Frames in a row the document must be held still for the auto capture. */
        const val AUTO_CAPTURE_FRAMES = 3
    }

    val documentDetector = DocumentDetector()
    /** The bad-photos detector: the photo's sharpness. */
    val badPhotosDetector: PhotoQualityCheck? = PhotoQualityCheck
    /** Document photos are always checked for quality. */
    val isBadPhotosCheckRequired = true
    /** The bad-photos detector is loaded (InitModelsCoroutine). */
    var isBadPhotosDetectionEnabled = false
    /** Auto capture is allowed and its detectors are loaded (InitModelsCoroutine). */
    var isAutoCaptureEnabled = false
    /**
     * Matches any document type whose value contains IDENTITY, not only one exact type; it gates
     * auto capture and is passed to the frame check.
     */
    private val isIdentity = document.type.value.contains("IDENTITY")

    /**
     * Its state is created holding null and is exposed read-only, so this class supplies no
     * instruction title.
     */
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
    /** Auto capture runs unless the applicant asked for the shutter. */
    val isAutoCaptureMode get() = isAutoCaptureEnabled && preferredMode != DocCapture.PreferredMode.Manual
    var isCameraFailed = false

    /**
     * Starts with auto capture shown as inactive; the callback of InitModelsCoroutine sets the
     * real value once the models are loaded.
     */
    private val mutableCaptureState = MutableStateFlow(DocumentCaptureState(isAutocaptureActive = false))
    val captureState: StateFlow<DocumentCaptureState> get() = mutableCaptureState

    /**
     * Count of consecutive HOLD_STILL frames; any other check resets it to 0.
     */
    private var stillFrames = 0
    /**
     * True from takePicture until reset; while it is set, frames are dropped and neither the
     * shutter nor the channel starts another capture.
     */
    private var capturing = false
    /**
     * How the last picture was started; read when the photo arrives, both for the quality check
     * and for the auto_ or manual_ file name.
     */
    private var autocaptured = false
    /** Clears the detector's hint two seconds after the last frame that gave it. */
    private var hintReset: Job? = null

    /** A document held still signals here; the picture is then taken by itself. */
    val autoCaptureChannel = Channel<Unit>(Channel.CONFLATED)

    /** The capture's resolution; null lets the camera choose. */
    class CameraSettings(val resolution: Size?)

    init {
        // A side restored from saved state is kept, so recreation does not jump back to the first
        // side; an empty sides list stores null.
        if (savedState.get<IdentitySide>("current_side") == null) savedState["current_side"] = sides.firstOrNull()
        viewModelScope.launch {
            // The callback runs after the models load and publishes whether auto capture is
            // active, which is known only at that point.
            InitModelsCoroutine(this@DocumentCaptureController) {
                mutableCaptureState.value = mutableCaptureState.value.copy(isAutocaptureActive = isAutoCaptureMode)
            }.run()
        }
        viewModelScope.launch {
            // capturing is checked again because a shutter press may have started a capture after
            // the signal was sent.
            for (signal in autoCaptureChannel) if (!capturing) takePicture(true)
        }
    }

    /** Identity documents may be taken by themselves, unless the seamless mode is off by flag. */
    fun isAutoCaptureAllowed() = isIdentity && !FeatureFlags.seamlessModeDisabled.isEnabled()

    override fun getDefaultState() = ViewState()

    override fun getDocumentType(): String = document.type.value

    fun cameraMode(): CameraController.Mode = CameraController.Mode.PHOTO_AND_ANALYZER

    /**
     * An analysis frame (cropped to [cropRect] where that is set): the detector's hints follow what
     * it finds, and in auto capture a document held still is taken.
     */
    suspend fun handleFrame(context: Context, bitmap: Bitmap, cropRect: Rect) {
        // Frames arriving after a capture has started are dropped, so the hints and the still
        // count stay as they were until reset.
        if (capturing) return
        // Crops only when the rect is non-empty and lies wholly inside the bitmap; for a 1280x720
        // frame, a rect reaching x=1300 is ignored and the whole frame is used.
        val cropped = !cropRect.isEmpty && Rect(0, 0, bitmap.width, bitmap.height).contains(cropRect)
        val frame = if (cropped) Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height()) else bitmap
        val result = detectDocument(frame)
        onFrameChecked(context, DocumentFrameCheck.check(result, frame.width, frame.height, isIdentity))
        // Both sizes given are the checked frame's own, which is the crop when one was made.
        if (result != null) fireEvent(ShowDocDetectionFrameResult(Size(frame.width, frame.height), Size(frame.width, frame.height), result, true))
        // Only the crop made here is recycled; the bitmap passed in is not recycled in this
        // method.
        if (cropped) frame.recycle()
    }

    private suspend fun onFrameChecked(context: Context, check: FrameCheck) {
        // For example, the sequence HOLD_STILL, HOLD_STILL, MOVE_CLOSER, HOLD_STILL leaves the
        // count at 1.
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
        // The same check also sets the auto capture hint's state: no document is default, hold
        // still is OK, the two adjustments are intermediate and out of frame is invalid.
        val hintState = when (check) {
            FrameCheck.NO_DOCUMENT -> State.DEFAULT
            FrameCheck.HOLD_STILL -> State.OK
            FrameCheck.HOLD_STRAIGHT, FrameCheck.MOVE_CLOSER -> State.INTERMEDIATE
            FrameCheck.NOT_IN_FRAME -> State.INVALID
        }
        setHint(FrameHint(check.name, text))
        mutableCaptureState.value = mutableCaptureState.value.copy(autoCaptureHint = AutoCaptureHintState(text, false, hintState))
        // Each frame restarts the two-second reset, so the hint clears only once frames stop
        // producing one.
        hintReset?.cancel()
        hintReset = viewModelScope.launch { DelayedResetCoroutine(this@DocumentCaptureController).run() }
        // With AUTO_CAPTURE_FRAMES at 3, the third hold-still frame in a row sends the signal;
        // later still frames send again, but the channel keeps only one and capturing turns the
        // rest away.
        if (isAutoCaptureMode && !capturing && stillFrames >= AUTO_CAPTURE_FRAMES) sendAutoCaptureEvent()
    }

    fun onShutterClick() {
        AppLogger.d("DocCapture", "On take picture is clicked", null)
        // A shutter press during a capture is ignored.
        if (!capturing) takePicture(false)
    }

    private fun takePicture(isAutocaptured: Boolean) {
        // capturing is set before the event fires, so frames and signals arriving in the meantime
        // are turned away.
        capturing = true
        autocaptured = isAutocaptured
        updateState { ShowHintLambda(null).invoke(it, null) as ViewState }
        fireEvent(TakePicture())
    }

    /**
     * The photo is in: checked (the result goes to the screen), named by how it was taken and,
     * once the screen has shown that a photo was made, handed on with its side.
     */
    fun onPhotoCaptured(file: File) {
        updateState { DismissHintLambda(null).invoke(it, null) as ViewState }
        viewModelScope.launch {
            // Start time for the duration reported with the quality result.
            val started = System.currentTimeMillis()
            val quality = withContext(Dispatchers.Default) {
                // Decoding and checking run on the Default dispatcher; a file that cannot be
                // decoded, or a detector not yet loaded, gives null, and then no quality result is
                // sent.
                BitmapFactory.decodeFile(file.path)?.takeIf { isBadPhotosDetectionEnabled }?.let { badPhotosDetector?.check(it, autocaptured) }
            }
            // A missing score is reported as 0.
            quality?.let { fireEvent(ShowQualityCheckResult(!PhotoQualityCheck.isBad(it), it.checkScore ?: 0f, System.currentTimeMillis() - started)) }
            val named = File(file.parentFile, (if (autocaptured) "auto_" else "manual_") + file.name)
            // If the rename fails, the photo keeps its first name.
            val photo = if (file.renameTo(named)) named else file
            val side = savedState.get<IdentitySide>("current_side")
            // The result carries the side from saved state and is fired only from the animation's
            // callback, after the screen has shown that a photo was made.
            fireEvent(ShowPhotoMadeAnimation { fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, CameraActionType(photo, photo, side))) })
        }
    }

    fun onVideoCaptured(result: VideoRecordingResult) {
        // Only the recording state is cleared.
        mutableCaptureState.value = mutableCaptureState.value.copy(videoRecording = null)
    }

    /** The applicant says whether the document has a second side: the screen goes on to it, or closes. */
    fun onSecondSideDialogResult(accepted: Boolean) {
        if (accepted) {
            // The next captures are for the back side, and resetAutoCapture runs in a coroutine.
            savedState["current_side"] = IdentitySide.Back
            viewModelScope.launch { resetAutoCapture() }
        } else {
            fireEvent(CloseEvent)
        }
    }

    /** Shows the detector's [hint] over the camera, none when null. */
    fun setHint(hint: FrameHint?) {
        mutableCaptureState.value = mutableCaptureState.value.copy(documentHint = hint)
    }

    /** The capture starts again: no picture is being taken, and no frame was still yet. */
    fun reset() {
        // autocaptured is left as it is, because the next takePicture sets it again.
        capturing = false
        stillFrames = 0
    }

    /** A photo from the gallery, for the side being taken. */
    fun finish(result: CameraActionType) = fireEvent(ResultEvent(BaseFragmentCompanion.RESULT_OK, result))
}
