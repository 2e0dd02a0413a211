/*
 * Adds a camera layer to a capture screen's root view and runs a camera controller only between
 * the screen's start and stop, so the camera is held only while the screen is started. A lifecycle
 * observer drives start and stop. Start inflates or reuses the layer and asks for the camera
 * permission when it is missing; once the permission is granted, the permission handler calls
 * start again. The delegate is itself the controller's frame sink: it turns saved photos, finished
 * recordings and failures into camera events for the screen. The volume keys and the on-screen
 * shutter both fire the same shutter callback.
 */
package com.ixrevan.sns.internal.features.presentation.camera

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.android.CameraPermission
import com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import com.ixrevan.sns.internal.core.presentation.camera.CameraEvent
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.camera.ErrorEvent
import com.ixrevan.sns.internal.core.presentation.camera.FrameSink
import com.ixrevan.sns.internal.core.presentation.camera.PictureTakenEvent
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingFinalizedEvent
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenEvent
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.log.AppLogger
import java.io.File

/**
 * The camera part of a capture screen: it puts the camera's views into the screen's root, runs the
 * SDK's [CameraController] while the screen is started (once the camera permission is granted) and
 * hands the shutter, the helper sheet and what the camera gives to the screen.
 */
internal class CameraScreenDelegate(
    private val fragment: BaseFragmentCompanion,
    private val cameraState: () -> CameraDelegate,
    /** The screen's permission state, which the camera permission's handler keeps. */
    private val permissions: () -> PermissionController,
    private val config: () -> CameraConfig,
    private val onEvent: (CameraEvent) -> Unit,
    private val frameOptions: CameraFrameOptions,
    private val onShutter: () -> Unit,
    private val onExpand: () -> Unit,
    private val onGallery: (CameraActionType) -> Unit,
) : FrameSink {

    /** The camera of the screen while it runs. */
    class Camera(val tag: String) {
        /**
         * Null whenever the screen is stopped or has no permission yet; start sets it and stop
         * clears it.
         */
        var cameraX: CameraController? = null
    }

    /**
     * Its tag is the log tag of every message this delegate writes.
     */
    val camera = Camera("CameraX")

    /** The camera permission, asked through the SDK's handler on the screen's permission state: once granted the camera starts. */
    private val permissionHandler = PermissionRequestHandler(fragment, setOf(CameraPermission), permissions, { false }, { start() }, {})

    /** Screen events meant for the camera: none is handled here yet, each is logged. */
    inner class EventHandler {
        fun handle(event: ScreenEvent) = AppLogger.d(camera.tag, "screen event: $event")
    }

    /** What the screen's analytics say of the camera. */
    inner class Analytics {
        /**
         * Built on each call, so the permission flag is what the system reports at that moment;
         * requireContext throws if the fragment is detached.
         */
        fun payload(): Map<String, Any> = mapOf(
            "documentType" to cameraState().documentType.value,
            "cameraPermission" to hasPermission(),
        )
    }

    /** The volume keys take the picture, as the shutter does. */
    inner class KeyHandler {
        /**
         * Returns true to consume either volume key after firing the shutter, and null for any
         * other key, giving no answer of its own.
         */
        fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean? =
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                onShutter()
                true
            } else {
                null
            }
    }

    val eventHandler = EventHandler()
    val analytics = Analytics()
    val keyHandler = KeyHandler()

    /**
     * The inflated camera layer, kept across stop and start so it is added to the root only once
     * while the root still holds it.
     */
    private var views: View? = null

    init {
        // ON_START and ON_STOP pair the controller's life with the screen's; every other event is
        // ignored.
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> start()
                Lifecycle.Event.ON_STOP -> stop()
                else -> Unit
            }
        })
    }

    fun setProgressVisible(visible: Boolean) {
        // Does nothing until start has inflated the layer.
        views?.findViewById<View>(R.id.sns_camera_progress)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun hasPermission() =
        fragment.requireContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun start() {
        val root = fragment.view as? ViewGroup ?: return
        // Reuses the layer while it is still attached to this root; otherwise, e.g. after the
        // fragment's view was recreated, a fresh layer is inflated, added, and its buttons are
        // wired to the shutter and helper callbacks.
        val content = views?.takeIf { it.parent === root } ?: LayoutInflater.from(root.context).inflate(R.layout.sns_camera_screen, root, false).also {
            root.addView(it)
            views = it
            it.requireViewById<View>(R.id.sns_camera_shutter).setOnClickListener { onShutter() }
            it.requireViewById<View>(R.id.sns_camera_helper).setOnClickListener { onExpand() }
        }
        val message = content.requireViewById<TextView>(R.id.sns_camera_message)
        // Without the permission the layer shows the denied message and the handler asks for it;
        // the grant callback calls start again, which then passes this check.
        if (!hasPermission()) {
            message.setText(R.string.sns_doc_camera_denied)
            permissionHandler.requestPermissions()
            return
        }
        // Clears a denied or error message left from an earlier start.
        message.text = ""
        val setup = config()
        // Only the SELFIE document type of the config's source uses the front lens; every other
        // type uses the back one.
        val front = setup.source.documentType.value == SELFIE
        // No analysis frames and no video: this controller only takes photos, which come back
        // through onPhotoSaved.
        camera.cameraX = CameraController(fragment.requireContext(), content.requireViewById<PreviewView>(R.id.sns_camera_preview), front, analyze = false, video = false).also {
            it.frameSink = this
            it.startCamera(fragment)
        }
    }

    private fun stop() {
        camera.cameraX?.stop()
        camera.cameraX = null
    }

    /**
     * Closes each frame at once so the camera can hand over the next; nothing is read from it.
     */
    override suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure) = imageProxy.close()

    override suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure) = Unit

    override fun onCaptureStarted() = Unit

    override fun onPhotoSaved(file: File) = onEvent(PictureTakenEvent(file))

    override fun onVideoSaved(file: File) = Unit

    override fun onPreviewState(videoRecordingResult: VideoRecordingResult) = onEvent(VideoRecordingFinalizedEvent(videoRecordingResult))

    override fun onError(exc: Exception) {
        // A failure is logged, shown in the message view when the layer exists, and passed on to
        // the screen as an error event.
        AppLogger.e(camera.tag, "camera failed", exc)
        views?.findViewById<TextView>(R.id.sns_camera_message)?.text = exc.message
        onEvent(ErrorEvent(exc))
    }

    private companion object {
        const val SELFIE = "SELFIE"
    }
}
