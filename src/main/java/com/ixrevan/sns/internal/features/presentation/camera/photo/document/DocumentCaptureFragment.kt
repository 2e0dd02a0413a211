package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEffect
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.DelegatedEvent
import com.ixrevan.sns.core.presentation.provideAnalyticsScreen
import com.ixrevan.sns.core.widget.camera.SNSCornersOverlayView
import com.ixrevan.sns.core.widget.camera.SNSPhotoMadeOverlay
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.KeyEventListener
import com.ixrevan.sns.internal.core.common.SdkState
import com.ixrevan.sns.internal.core.common.ViewIdProperty
import com.ixrevan.sns.internal.core.common.hide
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.core.common.setAnimationProgress
import com.ixrevan.sns.internal.core.common.setOptionalText
import com.ixrevan.sns.internal.core.common.show
import com.ixrevan.sns.internal.core.presentation.camera.CameraFailureEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraFrameEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraPhotoEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraPreviewReadyEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraSetupFailure
import com.ixrevan.sns.internal.core.presentation.camera.CameraVideoEvent
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingConfig
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.Passport
import com.ixrevan.sns.internal.features.presentation.camera.CameraBottomSheetBinder
import com.ixrevan.sns.internal.features.presentation.camera.CameraBottomSheetConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraConfiguration
import com.ixrevan.sns.internal.features.presentation.camera.CameraFragmentDelegate
import com.ixrevan.sns.internal.features.presentation.camera.CameraFrameConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraPreviewConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraSetup
import com.ixrevan.sns.internal.features.presentation.utils.DefaultSecondSideListener
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideDialog
import com.ixrevan.sns.internal.log.AppLogger
import java.util.concurrent.TimeUnit

class DocumentCaptureFragment : BaseFragment2<ViewState, DocumentCaptureController>(), KeyEventListener {

    private val viewModel: DocumentCaptureController by viewModels {
        DocumentCaptureViewModelFactory(this, serviceLocator, arguments)
    }

    private val cameraBinder = CameraBottomSheetBinder(this, { viewModel.cameraInstructions }, CameraBottomSheetConfig())
    private val documentCamera = CameraFragmentDelegate(
        this,
        {
            val previewConfig = CameraPreviewConfig()
            val hint = viewModel.secondSideHint
            // The frame is shown only when enabled and either there is no second-side hint, or the
            // frame is not forced and the hint has no items.
            val showFrame = viewModel.isFrameEnabled &&
                (hint == null || !viewModel.isFrameForced && hint.items().isEmpty())
            val frameConfig = CameraFrameConfig(showFrame, viewModel.document)
            val mode = viewModel.cameraMode()
            val resolution = viewModel.cameraSettings.resolution
            // A fixed capture resolution is requested only in auto-capture mode; otherwise the
            // camera picks its own size (null).
            val size = if (resolution == null || !viewModel.isAutoCaptureMode) null else resolution
            val config = viewModel.autoCaptureConfig
            val videoConfig = VideoRecordingConfig(
                config.videoBitRate,
                toVideoQuality(config.videoQuality),
                toVideoQuality(config.fallbackVideoQuality),
                TimeUnit.SECONDS.toMillis(config.maxVideoDurationSeconds.toLong()),
                config.maxVideoSizeMb * 1048576L,
            )
            CameraConfiguration(CameraSetup(false, mode, size, videoConfig), frameConfig, previewConfig)
        },
        { viewModel.onShutterClick() },
        { cameraBinder.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED },
        { event ->
            when (event) {
                is CameraPhotoEvent -> viewModel.onPhotoCaptured(event.result)
                is CameraPreviewReadyEvent -> AppLogger.main.logger.d(TAG, "onCameraPreviewReady", null)
                is CameraVideoEvent -> viewModel.onVideoCaptured(event.result)
                is CameraFrameEvent -> viewModel.onFrameCaptured(event.result)
                is CameraFailureEvent -> {
                    // Only a camera setup failure switches the screen into its failed state
                    if (event.error is CameraSetupFailure) {
                        // The flag is set before ResetEvent fires, so handlers of the reset
                        // already see the camera as failed.
                        viewModel.isCameraFailed = true
                        viewModel.fireEvent(ResetEvent)
                    }
                }
            }
        },
        { frame -> viewModel.analyzeFrame(frame) },
        { viewModel.cameraControls },
        { viewModel.screenConfig },
        { result ->
            if (viewModel.isStrictMode && viewModel.isAutoCaptureMode) {
                AppLogger.main.logger.d(TAG, "Gallery picking NOT allowed here!!", null)
                AppLogger.errorLogger.w(
                    TAG,
                    "Gallery picking NOT allowed here!!",
                    RuntimeException("Gallery picking NOT allowed here!!")
                )
                // In debug builds this check fails and throws, making a gallery pick in strict
                // auto-capture mode fatal; in release builds it is only logged and the result is
                // dropped.
                check(!SdkState.isDebug)
            } else {
                // The picked result takes its side from saved state, so it matches the side
                // currently being captured rather than whatever the picker reported.
                viewModel.finish(
                    result = result.copy(side = viewModel.savedState.get("current_side") as IdentitySide?)
                )
            }
        }
    )

    private val documentViews = DocumentCaptureViews(this)
    private val secondSideDialog = SecondSideDialog(this) { accepted ->
        viewModel.onSecondSideDialogResult(accepted)
    }

    private val photoMadeOverlay: SNSPhotoMadeOverlay? by ViewIdProperty<SNSPhotoMadeOverlay>(R.id.photo_made_indicator)

    private val screen = this.provideAnalyticsScreen()

    private val frameMatrix = Matrix()
    private val docRectF = RectF()
    private val docRect = Rect()
    private val previewMatrix = Matrix()

    private var frameBitmap: Bitmap? = null

    private var lastState: DocumentCaptureState? = null

    private var captureFlag = false

    companion object {
        private const val TAG = "DocCapture"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.main.logger.d(TAG, "creating Document Picker view, autoCaptureExpanded = true", null)

        viewModel.captureState.observe(viewLifecycleOwner) { state ->
            handleDocumentCaptureState(state)
        }
    }

    override fun getIdDocSetType(): String {
        return viewModel.document.idDocSetType
    }

    private fun handleDocumentCaptureState(state: DocumentCaptureState) {
        AppLogger.main.logger.d(TAG, "handleDocumentCaptureState: $state", null)

        updateVideo(state)

        // An explicit auto-capture hint state wins; without one, an active auto-capture shows red
        // corners and anything else shows the default look.
        val autoCaptureOverlayState = state.autoCaptureHint?.state?.let {
            when (it) {
                SNSPhotoDocumentPickerViewModel2.AutoCaptureHint.State.DEFAULT -> SNSCornersOverlayView.State.DEFAULT
                SNSPhotoDocumentPickerViewModel2.AutoCaptureHint.State.INVALID -> SNSCornersOverlayView.State.RED
                SNSPhotoDocumentPickerViewModel2.AutoCaptureHint.State.INTERMEDIATE -> SNSCornersOverlayView.State.YELLOW
                SNSPhotoDocumentPickerViewModel2.AutoCaptureHint.State.OK -> SNSCornersOverlayView.State.GREEN
            }
        } ?: if (state.isAutocaptureActive == true) {
            SNSCornersOverlayView.State.RED
        } else {
            SNSCornersOverlayView.State.DEFAULT
        }
        documentCamera.overlay.cornersOverlay?.setState(autoCaptureOverlayState)

        val hintIcon = state.documentHint?.icon
        val hintText = state.documentHint?.text
        val hintViews = documentViews.hint
        if (hintIcon != null) {
            hintViews.text?.setOptionalText(hintText)
            hintViews.icon?.setImageDrawable(
                SdkState.iconHandler.onResolveIcon(hintViews.fragment.requireContext(), hintIcon)
            )
            hintViews.container?.show()
        } else {
            hintViews.container?.hide()
        }

        documentViews.autoCaptureHint.show(
            state.autoCaptureHint?.text,
            state.isAutocaptureActive == true,
        )

        val tiltHint = state.tiltHint
        val documentType = tiltHint?.documentType
        val side = tiltHint?.side
        val tiltProgress = tiltHint?.progress
        hintViews.tiltAnimation?.let { animationView ->
            if (tiltHint == null) {
                animationView.hide()
            } else {
                val animation = when {
                    documentType is Passport -> R.raw.sns_autocapture_tilt_passport
                    side == IdentitySide.Back -> R.raw.sns_autocapture_tilt_id_back
                    else -> R.raw.sns_autocapture_tilt_id_front
                }
                // Progress is applied before the animation resource is set on every state update,
                // so the animation tracks the latest tilt progress.
                animationView.setAnimationProgress(tiltProgress)
                animationView.setAnimation(animation)
                animationView.show()
            }
        }

        state.dialog?.let { dialog ->
            view?.post { baseActivity.showDialog(dialog.reason, dialog.title, dialog.message, null) }
        }

        // Kept so the next state can be compared with this one to detect recording transitions.
        lastState = state
    }

    private fun updateVideo(state: DocumentCaptureState) {
        state.videoRecording?.let { pendingRecord ->
            pendingRecord.file?.let { file ->
                if (lastState?.videoRecording?.file == null && pendingRecord.isRecording) {
                    val config = viewModel.autoCaptureConfig
                    val videoConfig = VideoRecordingConfig(
                        config.videoBitRate,
                        toVideoQuality(config.videoQuality),
                        toVideoQuality(config.fallbackVideoQuality),
                        TimeUnit.SECONDS.toMillis(config.maxVideoDurationSeconds.toLong()),
                        config.maxVideoSizeMb * 1048576L,
                    )
                    AppLogger.main.logger.d(TAG, "start video recording: $videoConfig", null)
                    val camera = documentCamera.camera
                    val cameraX = camera.cameraX
                    if (cameraX == null) {
                        AppLogger.main.logger.e(camera.logTag, "startVideoRecording: cameraX is null, aborting", null)
                    } else {
                        cameraX.startRecording(file)
                    }
                }
            }
        }

        val recording = state.videoRecording
        // Recording stops only when the previous state was recording and the new one is not, so a
        // state that was never recording causes no stop call.
        if (recording != null && !recording.isRecording) {
            lastState?.videoRecording?.let {
                if (it.isRecording) documentCamera.camera.cameraX?.stopRecording()
            }
        }
    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is TakePicture -> {
                val camera = documentCamera.camera
                val cameraX = camera.cameraX
                if (cameraX == null) {
                    AppLogger.main.logger.e(camera.logTag, "takePicture: cameraX is null, aborting", null)
                } else {
                    cameraX.takePicture()
                }
            }
            is DelegatedEvent -> {
                documentCamera.eventDelegate.handle(event)
            }
            is DefaultSecondSideListener -> {
                secondSideDialog.show()
            }
            else -> {
                super.handleEvent(event)
            }
        }

        // This second dispatch runs after the first, so an event may be handled in both, for
        // example by super.handleEvent and by a branch below.
        when (event) {
            is ShowDocDetectionFrameResult -> {
                val frame = event.previewSize
                val bitmap = event.frameSize
                // Detection bounds are in frame-bitmap pixels; scaling by preview/bitmap size maps
                // them to preview pixels, e.g. a 1280-wide frame on a 640-wide preview gives
                // scaleX 0.5.
                val scaleX: Float = frame.width.toFloat() / bitmap.width
                val scaleY: Float = frame.height.toFloat() / bitmap.height
                val scaledRect = event.detection.bounds().scaled(scaleX, scaleY)
                val mappedRect = RectF(scaledRect)
                // frameMatrix is applied to the scaled rect to place it in overlay coordinates
                // before it is drawn.
                frameMatrix.mapRect(mappedRect)
                documentCamera.overlay.cornersOverlay?.setDocRect(mappedRect)
            }

            is com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocFlipWaitLambda -> {
                documentCamera.overlay.cornersOverlay?.setDocRect(null)
            }

            is ShowPhotoMadeAnimation2 -> {
                photoMadeOverlay?.flash { event.onComplete() }
            }

            is com.ixrevan.sns.internal.features.presentation.camera.photo.document.CloseEvent -> {
                // Closing passes the result code 100 to finishWithResult.
                finishWithResult(100)
            }

            is ResetEvent -> {
                documentCamera.camera.handleCameraError()
            }
        }
    }

    override fun onFinishCalled(reason: FinishReason): Boolean {
        AppLogger.main.logger.d(TAG, "finishing photo screen: $reason", null)

        // Back first collapses an expanded instructions sheet and reports the finish as not
        // handled; only a second back closes the screen.
        if (cameraBinder.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            cameraBinder.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            return false
        }

        dismissSheet()
        return true
    }

    override fun handleState(state: BaseEffect, savedInstanceState: Bundle?) {
        handleViewState(state as ViewState)
    }

    override fun getOpenPayload() = mutableMapOf<String, Any>().apply {
        putAll(documentCamera.analytics.payload())
        put("isAutocaptureEnabled", viewModel.isAutocaptureEnabled)
        viewModel.captureState.value.isAutocaptureActive?.let {
            put("isAutocaptureActive", it)
        }
    }

    override fun getClosePayload() = mutableMapOf<String, Any>().apply {
        putAll(documentCamera.analytics.payload())
        put("isAutocaptureEnabled", viewModel.isAutocaptureEnabled)
        viewModel.captureState.value.isAutocaptureActive?.let {
            put("isAutocaptureActive", it)
        }
    }

    override fun getLayoutId(): Int = R.layout.sns_fragment_document_picker_v2

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getScreen(): Screen = screen

    private fun handleViewState(state: ViewState) {
        AppLogger.main.logger.d(TAG, "handleState: $state", null)
        documentCamera.applyState(state.cameraState)

        val progressState = state.progress
        val progressViews = documentViews.progress
        if (progressState != null) {
            progressViews.message?.text = progressState.message
            progressViews.indicator?.progress = progressState.progress
            progressViews.container?.show()
        } else {
            progressViews.container?.hide()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        return documentCamera.keyHandler.onKeyDown(keyCode, event)
    }

    fun getBitmap(width: Int, height: Int): Bitmap {
        val bitmap = frameBitmap
        // The cached bitmap is reused only when its size matches exactly and it has not been
        // recycled.
        if ((bitmap != null) && (bitmap.width == width) && (bitmap.height == height) && !bitmap.isRecycled) {
            return bitmap
        }
        // A bitmap of the wrong size is recycled before a new one is made, so only one frame
        // bitmap is held at a time.
        frameBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
            frameBitmap = null
        }
        val config = Bitmap.Config.ARGB_8888
        val created = Bitmap.createBitmap(width, height, config)
        AppLogger.main.logger.d(TAG, "prepared frame bitmap ${created.width}x${created.height}", null)
        // The copy is made with the mutable flag set, so the cached bitmap can be drawn into; the
        // first bitmap is recycled unless copy returned that same object.
        val bmp = created.copy(config, true)
        if (created !== bmp) {
            created.recycle()
        }
        frameBitmap = bmp
        return bmp
    }
}
