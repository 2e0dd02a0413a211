/*
 * Runs the document photo capture screen. A view model supplies the camera setup, hints and upload
 * progress, and the fragment draws them and sends camera results back. The camera configuration is
 * built on demand from view model flags inside the delegate's first lambda. Camera events (photo
 * taken, video finalized, setup failure) go to the view model, which answers with events handled
 * in handleEvent. Capture states reach handleDocumentCaptureState, where video start and stop are
 * decided by comparing each state with lastState. View states reach handleViewState, which drives
 * camera visibility and upload progress; a reusable ARGB bitmap is kept for frame analysis.
 */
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
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.ScreenResolver
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.widget.camera.SNSPhotoMadeOverlay
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.KeyDownHandler
import com.ixrevan.sns.internal.core.common.observe
import com.ixrevan.sns.internal.core.presentation.camera.ErrorEvent as CameraFailureEvent
import com.ixrevan.sns.internal.core.presentation.camera.PictureTakenEvent
import com.ixrevan.sns.internal.core.presentation.camera.PreviewReady
import com.ixrevan.sns.internal.core.presentation.camera.UnsupportedCameraException
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingFinalizedEvent
import com.ixrevan.sns.internal.core.presentation.camera.VideoParams
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenEvent
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.camera.BottomSheetConfig
import com.ixrevan.sns.internal.features.presentation.camera.HelperBottomSheetController
import com.ixrevan.sns.internal.features.presentation.camera.CameraConfiguration
import com.ixrevan.sns.internal.features.presentation.camera.CameraFragmentDelegate
import com.ixrevan.sns.internal.features.presentation.camera.CameraFrameConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraPreviewConfig
import com.ixrevan.sns.internal.features.presentation.camera.CameraSetup
import com.ixrevan.sns.internal.features.presentation.utils.DefaultSecondSideListener
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideDialog
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.ml.autocapture.SeamlessDocaptureMobileConfig
import java.util.concurrent.TimeUnit

internal class DocumentCaptureFragment : BaseFragment2<ViewState, DocumentCaptureController>(), KeyDownHandler {

    override val viewModel: DocumentCaptureController by viewModels {
        DocumentCaptureViewModelFactory(this, serviceLocator, arguments)
    }

    /**
     * Gets its instructions from the view model each time it asks for them. Its sheet is expanded
     * by a camera callback and collapsed by onFinishCalled.
     */
    private val cameraBinder = HelperBottomSheetController(this, { viewModel.cameraInstructions }, BottomSheetConfig())
    /**
     * The lambdas after the fragment do these jobs in turn: build the camera configuration,
     * forward the shutter press, expand the help sheet, dispatch camera events, hand analysis
     * frames to CameraFrameCollector, and receive a gallery pick.
     */
    internal val documentCamera = CameraFragmentDelegate(
        this,
        {
            val previewConfig = CameraPreviewConfig()
            val hint = viewModel.secondSideHint
            // The && binds tighter than the ||, so the frame needs the flag plus either no hint,
            // or a hint that is empty and not forced. Enabled with hint "" and not forced gives a
            // frame; any non-empty hint, or a forced empty one, gives none.
            val showFrame = viewModel.isFrameEnabled &&
                (hint == null || !viewModel.isFrameForced && hint.isEmpty())
            val frameConfig = CameraFrameConfig(showFrame, viewModel.document)
            val mode = viewModel.cameraMode()
            val resolution = viewModel.cameraSettings.resolution
            // A configured resolution is passed only in auto-capture mode; otherwise the camera
            // gets null.
            val size = if (resolution == null || !viewModel.isAutoCaptureMode) null else resolution
            val config = viewModel.autoCaptureConfig
            // Duration goes from seconds to milliseconds (30 gives 30000). Size goes from
            // megabytes to bytes with a Long factor, so 50 gives 52428800 without Int overflow.
            val videoConfig = VideoParams(
                config.videoBitRate,
                toVideoQuality(config.videoQuality),
                toVideoQuality(config.fallbackVideoQuality),
                TimeUnit.SECONDS.toMillis(config.maxVideoDurationSeconds.toLong()),
                config.maxVideoSizeMb * 1048576L,
            )
            CameraConfiguration(CameraSetup(false, mode, size, videoConfig), frameConfig, previewConfig)
        },
        { viewModel.onShutterClick() },
        { cameraBinder.bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED },
        { event ->
            when (event) {
                is PictureTakenEvent -> viewModel.onPhotoCaptured(event.file)
                is PreviewReady -> AppLogger.d(TAG, "onCameraPreviewReady", null)
                is VideoRecordingFinalizedEvent -> viewModel.onVideoCaptured(event.result)
                is CameraFailureEvent -> {
                    // Only a camera setup failure switches the screen into its failed state
                    if (event.exception is UnsupportedCameraException) {
                        // The failed flag is set before ResetEvent fires, so the view model
                        // already reports the failure when handleEvent calls handleCameraError.
                        viewModel.isCameraFailed = true
                        viewModel.fireEvent(ResetEvent)
                    }
                }
            }
        },
        { frame -> CameraFrameCollector(this).emit(frame) },
        { result ->
            if (viewModel.isStrictMode && viewModel.isAutoCaptureMode) {
                // In strict auto-capture mode a gallery pick is refused and logged. The check
                // below throws IllegalStateException only in debug builds, and release builds just
                // drop the result.
                AppLogger.d(TAG, "Gallery picking NOT allowed here!!", null)
                AppLogger.w(
                    TAG,
                    "Gallery picking NOT allowed here!!",
                    RuntimeException("Gallery picking NOT allowed here!!")
                )
                check(!com.ixrevan.sns.internal.core.common.AppInfo.isDebug)
            } else {
                // The side is read from saved state under "current_side". A missing entry gives
                // null, and a value of another type fails the cast.
                viewModel.finish(
                    result = result.copy(side = viewModel.savedState.get("current_side") as IdentitySide?)
                )
            }
        }
    )

    private val documentViews = DocumentCaptureViews(this)
    /**
     * The dialog's yes or no answer goes straight to the view model.
     */
    private val secondSideDialog = SecondSideDialog(this) { accepted ->
        viewModel.onSecondSideDialogResult(accepted)
    }

    private val photoMadeOverlay: SNSPhotoMadeOverlay? by ViewIdProperty<SNSPhotoMadeOverlay>(R.id.photo_made_indicator)

    override val screen: Screen = ScreenResolver.screenOf(this)

    /**
     * Maps the detection rectangle into overlay coordinates in handleEvent.
     */
    internal val frameMatrix = Matrix()
    internal val cropRectF = RectF()
    internal val cropRect = Rect()
    internal val inverseFrameMatrix = Matrix()

    /** An analysis frame is being handled; the frames that come meanwhile are let go. */
    internal var isProcessingFrame = false

    /**
     * Cached analysis bitmap that getBitmap reuses while the requested size stays the same.
     */
    private var frameBitmap: Bitmap? = null

    /**
     * Previous capture state, read by updateVideo to spot recording transitions. It is written
     * only after the new state has been handled.
     */
    private var lastState: DocumentCaptureState? = null

    private var captureFlag = false

    companion object {
        private const val TAG = "DocCapture"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppLogger.d(TAG, "creating Document Picker view, autoCaptureExpanded = true", null)

        // Collected in the view lifecycle scope, so updates stop when the view is destroyed.
        viewModel.captureState.observe(viewLifecycleOwner.lifecycleScope) { state ->
            handleDocumentCaptureState(state)
        }
    }

    override val idDocSetType: String
        get() = viewModel.document.type.value

    private fun handleDocumentCaptureState(state: DocumentCaptureState) {
        AppLogger.d(TAG, "handleDocumentCaptureState: $state", null)

        // Must run before lastState is replaced, because it compares the new state with the
        // previous one.
        updateVideo(state)

        val hintIcon = state.documentHint?.icon
        val hintText = state.documentHint?.text
        val hintViews = documentViews.hint
        // The hint container is shown only when an icon exists; text without an icon hides it.
        if (hintIcon != null) {
            hintViews.text?.text = hintText
            hintViews.icon?.setImageDrawable(AppInfo.iconHandler.onResolveIcon(requireContext(), hintIcon))
            hintViews.container?.visibility = View.VISIBLE
        } else {
            hintViews.container?.visibility = View.GONE
        }

        documentViews.autoCaptureHint.show(
            state.autoCaptureHint?.hint,
            state.isAutocaptureActive == true,
            state.autoCaptureHint?.state,
        )

        lastState = state
    }

    private fun updateVideo(state: DocumentCaptureState) {
        state.videoRecording?.let { pendingRecord ->
            pendingRecord.file?.let { file ->
                if (lastState?.videoRecording?.file == null && pendingRecord.started) {
                    val config = viewModel.autoCaptureConfig
                    val videoConfig = VideoParams(
                        config.videoBitRate,
                        toVideoQuality(config.videoQuality),
                        toVideoQuality(config.fallbackVideoQuality),
                        TimeUnit.SECONDS.toMillis(config.maxVideoDurationSeconds.toLong()),
                        config.maxVideoSizeMb * 1048576L,
                    )
                    AppLogger.d(TAG, "start video recording: $videoConfig", null)
                    val camera = documentCamera.camera
                    val cameraX = camera.cameraX
                    // Without a bound CameraX instance the start is logged and skipped.
                    if (cameraX == null) {
                        AppLogger.e(camera.logTag, "startVideoRecording: cameraX is null, aborting", null)
                    } else {
                        cameraX.startRecording(file)
                    }
                }
            }
        }

        val recording = state.videoRecording
        // Stops when the new state has no recording or one not started, but only if the previous
        // recording was started. So a started-to-null change stops once, and the following null
        // state does nothing.
        if (recording == null || !recording.started) {
            lastState?.videoRecording?.let {
                if (it.started) documentCamera.camera.cameraX?.stopRecording()
            }
        }
    }

    /**
     * Two passes run in turn. The first sends camera, screen and dialog events, and anything it
     * does not match goes to super.handleEvent. The second acts on detection, animation, close and
     * reset events, which the first pass has already given to super.
     */
    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is TakePicture -> {
                val camera = documentCamera.camera
                val cameraX = camera.cameraX
                if (cameraX == null) {
                    AppLogger.e(camera.logTag, "takePicture: cameraX is null, aborting", null)
                } else {
                    cameraX.takePicture()
                }
            }
            is ScreenEvent -> {
                documentCamera.eventDelegate.handle(event)
            }
            is DefaultSecondSideListener -> {
                secondSideDialog.showDialog()
            }
            else -> {
                super.handleEvent(event)
            }
        }

        when (event) {
            is ShowDocDetectionFrameResult -> {
                // The scale is photo size over sample size. A photo 4000 wide and a sample 1000
                // wide give scaleX 4, and the scaled rect is then mapped in place by frameMatrix.
                val frame = event.photoSize
                val bitmap = event.sampleSize
                val scaleX: Float = frame.width.toFloat() / bitmap.width
                val scaleY: Float = frame.height.toFloat() / bitmap.height
                val scaledRect = CaptureUtils.scaleRect(event.result.toRect(), scaleX, scaleY)
                val mappedRect = RectF(scaledRect)
                frameMatrix.mapRect(mappedRect)
                documentCamera.overlay.setDocRect(mappedRect)
            }

            is ShowPhotoMadeAnimation -> {
                // When the overlay view is absent, neither the flash nor finishCallback runs.
                photoMadeOverlay?.flash { event.finishCallback() }
            }

            is ShowQualityCheckResult -> AppLogger.i(TAG, "Picture is taken: $event")

            is CloseEvent -> {
                viewModel.finishWithResult(100)
            }

            is ResetEvent -> {
                documentCamera.camera.handleCameraError()
            }
        }
    }

    /**
     * With the help sheet expanded, the first call collapses it and returns false. The next call
     * returns true.
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        AppLogger.d(TAG, "finishing photo screen: $reason", null)

        if (cameraBinder.bottomSheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
            cameraBinder.bottomSheet?.state = BottomSheetBehavior.STATE_COLLAPSED
            return false
        }

        return true
    }

    override fun handleState(state: ViewState, savedInstanceState: Bundle?) {
        handleViewState(state)
    }

    /**
     * Rebuilt on every read from the camera analytics. isAutocaptureActive is added only when it
     * is not null.
     */
    override val openPayload get() = mutableMapOf<String, Any>().apply {
        putAll(documentCamera.analytics.payload())
        put("isAutocaptureEnabled", viewModel.isAutoCaptureEnabled)
        viewModel.captureState.value.isAutocaptureActive?.let {
            put("isAutocaptureActive", it)
        }
    }

    /**
     * Built the same way as openPayload, read at the moment the screen closes.
     */
    override val closePayload get() = mutableMapOf<String, Any>().apply {
        putAll(documentCamera.analytics.payload())
        put("isAutocaptureEnabled", viewModel.isAutoCaptureEnabled)
        viewModel.captureState.value.isAutocaptureActive?.let {
            put("isAutocaptureActive", it)
        }
    }

    override val layoutId: Int = R.layout.sns_fragment_document_picker_v2

    private fun handleViewState(state: ViewState) {
        AppLogger.d(TAG, "handleState: $state", null)
        documentCamera.applyState(state.showCamera, state.showTakePictureProgress)

        val progressState = state.upload
        val progressViews = documentViews.progress
        // A null upload state hides the progress views; otherwise text and progress are set before
        // they are shown.
        if (progressState != null) {
            progressViews.message?.text = progressState.text
            progressViews.indicator?.progress = progressState.progress
            progressViews.container?.visibility = View.VISIBLE
        } else {
            progressViews.container?.visibility = View.GONE
        }
    }

    /**
     * The delegate's nullable answer is returned unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? {
        return documentCamera.keyHandler.onKeyDown(keyCode, event)
    }

    private fun toVideoQuality(quality: SeamlessDocaptureMobileConfig.VideoQuality) = CaptureUtils.toLabelResource(quality)

    /**
     * Returns the cached bitmap when its size matches and it is not recycled. Otherwise the old
     * one is recycled and replaced, so callers must not keep a bitmap across a size change. For
     * example, 640x480 twice gives the same instance, and a later 1280x720 recycles it.
     */
    fun getBitmap(width: Int, height: Int): Bitmap {
        val bitmap = frameBitmap
        if ((bitmap != null) && (bitmap.width == width) && (bitmap.height == height) && !bitmap.isRecycled) {
            return bitmap
        }
        frameBitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
            frameBitmap = null
        }
        val config = Bitmap.Config.ARGB_8888
        val created = Bitmap.createBitmap(width, height, config)
        AppLogger.d(TAG, "prepared frame bitmap ${created.width}x${created.height}", null)
        // A mutable copy is kept, and the first bitmap is recycled when the copy is a different
        // instance.
        val bmp = created.copy(config, true)
        if (created !== bmp) {
            created.recycle()
        }
        frameBitmap = bmp
        return bmp
    }
}
