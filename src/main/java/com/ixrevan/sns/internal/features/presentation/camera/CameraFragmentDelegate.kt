/*
 * Drives a capture screen's camera through the fragment lifecycle. On each ON_START it wires the
 * shutter, helper and gallery buttons. It then asks for the camera permission if needed, or else
 * builds a CameraController in the mode the config gives; ON_STOP stops and drops it. As the
 * controller's FrameSink, it forwards analysis frames to onFrame and saved photos, video results
 * and errors to onEvent. The screen reaches the inner helpers through the public fields.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RectF
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.android.CameraPermission
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler
import com.ixrevan.sns.internal.core.presentation.common.GalleryPickerHandler
import com.ixrevan.sns.internal.core.presentation.common.TransparentStatusBarComponent
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import com.ixrevan.sns.internal.core.presentation.camera.CameraEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.camera.ErrorEvent
import com.ixrevan.sns.internal.core.presentation.camera.FrameSink
import com.ixrevan.sns.internal.core.presentation.camera.ImageFrameCaptured
import com.ixrevan.sns.internal.core.presentation.camera.PictureTakenEvent
import com.ixrevan.sns.internal.core.presentation.camera.PreviewReady
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingFinalizedEvent
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenEvent
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

/**
 * The camera of the document capture screen, in the screen's own layout (R.id.sns_camera_preview,
 * sns_camera_shutter, sns_camera_helper, sns_camera_message): it runs the SDK's [CameraController]
 * as [config] sets it up while the screen is started (once the camera permission is granted), hands
 * analysis frames to [onFrame] and what else the camera gives to [onEvent].
 */
internal class CameraFragmentDelegate(
    private val fragment: CameraFragment,
    private val config: () -> CameraConfiguration,
    private val onShutter: () -> Unit,
    private val onExpand: () -> Unit,
    private val onEvent: (CameraEvent) -> Unit,
    private val onFrame: suspend (ImageFrameCaptured) -> Unit,
    private val onGallery: (CameraActionType) -> Unit,
) : FrameSink {

    /** The camera of the screen while it runs. */
    inner class Camera {
        val logTag = "CameraX"
        /**
         * Null while the camera is not running; start sets it and stop clears it.
         */
        var cameraX: CameraController? = null

        /** The camera failed to start: it is let go and the screen says so. */
        fun handleCameraError() {
            // Stopped before the message so the failed controller is released and a later start
            // builds a new one.
            stop()
            message(fragment.getString(R.string.sns_doc_camera_failed))
        }
    }

    /** Where the detected document is, in the preview's pixels (null: none). */
    inner class Overlay {
        /**
         * Null means no document is marked.
         */
        var docRect: RectF? = null
            private set

        fun setDocRect(rect: RectF?) {
            docRect = rect
        }
    }

    /** The camera's views in the screen. */
    inner class Views {
        /**
         * Looked up on every read, so it is null before the view exists and after it is destroyed.
         */
        val previewView: PreviewView? get() = fragment.view?.findViewById(R.id.sns_camera_preview)
    }

    /** Screen events meant for the camera: none is handled here yet, each is logged. */
    inner class EventDelegate {
        fun handle(event: ScreenEvent) = AppLogger.d(camera.logTag, "screen event: $event")
    }

    inner class Analytics {
        /**
         * Read on each call, so the values follow the current config and permission;
         * requireContext throws if the fragment is detached.
         */
        fun payload(): Map<String, Any> = mapOf(
            "documentType" to config().frame.document.type.value,
            "cameraPermission" to hasPermission(),
        )
    }

    /** The volume keys take the picture, as the shutter does. */
    inner class KeyHandler {
        /**
         * Returns true after firing the shutter for either volume key, and null, never false, for
         * every other key.
         */
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? =
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                onShutter()
                true
            } else {
                null
            }
    }

    /** The system's picker of the step's files, standing in for the camera: the file is the side's photo. */
    private val gallery = GalleryPickerHandler(fragment) { picked ->
        picked.file?.let { onGallery(CameraActionType(it, picked.original ?: it, country = picked.countryCode, fromGallery = true)) }
    }

    /** The camera permission, asked through the SDK's handler: once granted the camera starts. */
    private val permissionHandler = PermissionRequestHandler(
        fragment, setOf(CameraPermission), { PermissionController(SavedStateHandle()) }, { false }, { start() }, {},
    )

    /** The screen's full screen mode. */
    private val fullScreen = TransparentStatusBarComponent(fragment)

    /**
     * Created after the gallery and permission handlers and before the init block adds the
     * lifecycle observer, so start never runs before camera exists.
     */
    val camera = Camera()
    val overlay = Overlay()
    val views = Views()
    val eventDelegate = EventDelegate()
    val analytics = Analytics()
    val keyHandler = KeyHandler()

    init {
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                // Every start builds a new controller and every stop releases it, so the camera is
                // off while the screen is stopped.
                Lifecycle.Event.ON_START -> start()
                Lifecycle.Event.ON_STOP -> stop()
                else -> Unit
            }
        })
    }

    /** Shows or hides the camera, and the progress of a picture being taken. */
    fun applyState(showCamera: Boolean, takingPicture: Boolean) {
        // Without a view, nothing changes.
        val root = fragment.view ?: return
        root.findViewById<View>(R.id.sns_camera_preview)?.visibility = if (showCamera) View.VISIBLE else View.GONE
        root.findViewById<View>(R.id.sns_camera_progress)?.visibility = if (takingPicture) View.VISIBLE else View.GONE
        // The shutter is disabled while a picture is taken, so a second press can't start another
        // capture.
        root.findViewById<View>(R.id.sns_camera_shutter)?.isEnabled = !takingPicture
    }

    private fun hasPermission() =
        fragment.requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun message(text: String) {
        fragment.view?.findViewById<TextView>(R.id.sns_camera_message)?.text = text
    }

    private fun start() {
        val root = fragment.view ?: return
        // Listeners are set again on every start, and requireViewById throws if the layout lacks
        // any of these views.
        root.requireViewById<View>(R.id.sns_camera_shutter).setOnClickListener { onShutter() }
        root.requireViewById<View>(R.id.sns_camera_helper).setOnClickListener { onExpand() }
        root.requireViewById<View>(R.id.sns_camera_gallery).setOnClickListener {
            // The accepted MIME types come from a comma-separated string resource.
            val mimeTypes = fragment.getString(R.string.sns_gallery_type).split(",").toTypedArray()
            // The country comes from the fragment's EXTRA_COUNTRY_CODE argument and is null when
            // absent.
            gallery.launchPicker(GalleryRequest(IdDocSetType(config().frame.document.type.value), fragment.arguments?.getString("EXTRA_COUNTRY_CODE"), mimeTypes))
        }
        // Without permission, the screen shows the denial and asks for it. A grant calls start
        // again, which rewires the buttons and now gets past this check.
        if (!hasPermission()) {
            message(fragment.getString(R.string.sns_doc_camera_denied))
            permissionHandler.requestPermissions()
            return
        }
        // Clears any denial or error text left from before.
        message("")
        val setup = config().setup
        val mode = setup.mode
        // PHOTO runs neither analysis nor video, VIDEO runs video only, SEAMLESS_DOC_CAPTURE runs
        // both, and any other mode runs analysis only.
        val analyze = mode != CameraController.Mode.PHOTO && mode != CameraController.Mode.VIDEO
        val video = mode == CameraController.Mode.VIDEO || mode == CameraController.Mode.SEAMLESS_DOC_CAPTURE
        camera.cameraX = CameraController(fragment.requireContext(), root.requireViewById<PreviewView>(R.id.sns_camera_preview), setup.frontLens, analyze, video).also {
            // The sink is set before startCamera so the first frames and events already reach this
            // delegate.
            it.frameSink = this
            it.startCamera(fragment)
        }
        // Sent once per start that gets past the permission check, right after the controller is
        // created.
        onEvent(PreviewReady.INSTANCE)
    }

    private fun stop() {
        // With no controller this does nothing; clearing it lets the next start build a fresh one.
        camera.cameraX?.stop()
        camera.cameraX = null
    }

    /**
     * Each analysis frame is handed to onFrame with its exposure and waits until onFrame returns.
     */
    override suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure) =
        onFrame(ImageFrameCaptured(imageProxy, cameraExposure))

    /**
     * Bitmaps, capture starts and saved videos are ignored; only saved photos, video results and
     * errors reach onEvent.
     */
    override suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure) = Unit

    override fun onCaptureStarted() = Unit

    override fun onPhotoSaved(file: File) = onEvent(PictureTakenEvent(file))

    override fun onVideoSaved(file: File) = Unit

    override fun onPreviewState(videoRecordingResult: VideoRecordingResult) = onEvent(VideoRecordingFinalizedEvent(videoRecordingResult))

    override fun onError(exc: Exception) {
        // The error is logged, its message (or an empty text) is shown, and then it is passed on
        // as an ErrorEvent.
        AppLogger.e(camera.logTag, "camera failed", exc)
        message(exc.message.orEmpty())
        onEvent(ErrorEvent(exc))
    }
}
