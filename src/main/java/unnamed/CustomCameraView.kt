/*
 * Shows a live camera preview under a configurable overlay and binds CameraX while the view is
 * attached to a window. setOverlay must run first, because bindCamera reads the lateinit overlay
 * to choose the front or back camera. Attaching requests the provider and, once it is ready, binds
 * a preview plus an ImageCapture to the hosting lifecycle. Detaching unbinds and clears both
 * references so the next attachment binds afresh.
 */
package unnamed

import android.util.Size
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.velrilio.customcamera.CustomCameraActivity
import com.velrilio.customcamera.ui.ViewFinderDecorationView
import com.velrilio.trading.R

class CustomCameraView(
    activity: CustomCameraActivity,
) : FrameLayout(activity) {
    /**
     * Set only through setOverlay; reading it, or anything derived from it such as hint or
     * viewFinderType, before that call throws.
     */
    lateinit var overlay: OverlayConfig
        private set
    var onPictureTaken: (ByteArray) -> Unit = { }
    var onCancel: () -> Unit = { }
    var onCameraError: () -> Unit = { }
    /**
     * Guards against binding the camera twice on repeated attach callbacks; cleared again in
     * onDetachedFromWindow.
     */
    var attached = false
        private set

    val mainExecutor = activity.mainExecutor
    /**
     * Targets captures around 2048 by 2048, leaving the choice of a nearby size to the fallback
     * rule when that size is unavailable.
     */
    private val resolutionSelector = ResolutionSelector.Builder()
        .setResolutionStrategy(
            ResolutionStrategy(
                Size(2048, 2048),
                3, // fallback rule
            ),
        )
        .build()
    private val previewView: PreviewView
    private val viewFinderDecoration: ViewFinderDecorationView
    val progressBar: ProgressBar
    val messageView: TextView
    private val titleView: TextView
    private val subtitleView: TextView
    private val cancelButton: TextView
    val shutterButton: ImageView

    /**
     * Both are set together in bindCamera and nulled together on detach, so they are null whenever
     * the view is detached.
     */
    var cameraProvider: CameraProvider? = null
    var imageCapture: ImageCapture? = null

    /**
     * Falls back to a fixed instruction when the overlay gives an empty hint.
     */
    private val hint: String
        get() = overlay.hint.ifEmpty { "Please make sure that all four corners are visible" }

    init {
        inflate(activity, R.layout.custom_camera_view, this)
        previewView = requireViewById<PreviewView>(R.id.custom_camera_preview)
        viewFinderDecoration = requireViewById<ViewFinderDecorationView>(R.id.custom_camera_view_finder)
        progressBar = requireViewById<ProgressBar>(R.id.custom_camera_progress)
        messageView = requireViewById<TextView>(R.id.custom_camera_message)
        titleView = requireViewById<TextView>(R.id.custom_camera_title)
        subtitleView = requireViewById<TextView>(R.id.custom_camera_subtitle)
        cancelButton = requireViewById<TextView>(R.id.custom_camera_cancel)
        shutterButton = requireViewById<ImageView>(R.id.custom_camera_shutter)

        previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        // Shutter and cancel share one listener type, told apart by the second argument.
        shutterButton.setOnClickListener(CaptureClickListener(this, 0))
        cancelButton.setOnClickListener(CaptureClickListener(this, 1))
    }

    fun setOverlay(value: OverlayConfig) {
        overlay = value
        titleView.text = value.title
        titleView.visibility = if (value.title.isEmpty()) GONE else VISIBLE
        subtitleView.text = value.subtitle
        messageView.text = hint
        cancelButton.text = value.cancelText.ifEmpty { "Cancel" }
        viewFinderDecoration.setViewFinderType(value.viewFinderType)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (attached) return
        attached = true
        val provider = context.getCameraProvider()
        // The listener runs on the activity's main executor and passes the resolved provider to
        // bindCamera, so binding happens on the main thread.
        provider.addListener({ bindCamera(provider.get()) }, mainExecutor)
    }

    override fun onDetachedFromWindow() {
        cameraProvider?.delegate?.unbindAll()
        cameraProvider = null
        imageCapture = null
        attached = false
        super.onDetachedFromWindow()
    }

    val viewFinderType: ViewFinderType
        get() = overlay.viewFinderType

    fun bindCamera(provider: CameraProvider) {
        val selector = when (overlay.viewFinderType) {
            ViewFinderType.FACE -> CameraSelector.DEFAULT_FRONT_CAMERA
            else -> CameraSelector.DEFAULT_BACK_CAMERA
        }
        // A device without the selected camera, for example no front camera for a FACE view
        // finder, reports a camera error and leaves both fields unset.
        if (!provider.hasCamera(selector)) {
            onCameraError()
            return
        }
        // Binding needs the hosting context to be a LifecycleOwner; without one it is reported as a
        // camera error.
        val lifecycleOwner = context as? LifecycleOwner
        if (lifecycleOwner == null) {
            onCameraError()
            return
        }
        val preview = Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
        val capture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setResolutionSelector(resolutionSelector)
            .build()
        // The fields are assigned before binding so later capture code can reach imageCapture.
        cameraProvider = provider
        imageCapture = capture
        provider.bindToLifecycle(lifecycleOwner, selector, preview, capture)
    }

    /**
     * Returns the view to an idle state: the hint replaces any message, the progress spinner
     * hides, and the shutter becomes visible and tappable again.
     */
    fun showReadyState() {
        messageView.text = hint
        progressBar.visibility = GONE
        shutterButton.isClickable = true
        shutterButton.isEnabled = true
        shutterButton.visibility = VISIBLE
    }
}
