package com.ixrevan.sns.internal.features.presentation.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.CoreDomainSettings
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.camera.FrameSink
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.ml.docdetector.DocumentDetector
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog
import com.ixrevan.sns.internal.features.presentation.country.picker.SelectionListener
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadFragment
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerDialog
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.common.AppListener
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.domain.documents.Retake
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess
import com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerEntry
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File

/**
 * The screen of one document step (identity, selfie with the document): country
 * and document type pickers, the camera with the detector's hints, and the photo preview. It ends
 * with RESULT_OK once every photo is uploaded.
 */
class SNSDocumentStepActivity : FragmentActivity(), FrameSink, AppListener {

    companion object {
        const val EXTRA_ID_DOC_SET_TYPE = "idDocSetType"
        const val EXTRA_VIDEO = "video"
        const val EXTRA_PHOTO = "photo"
        /** A photo given to the preview was turned down: the screen that took it takes another. */
        const val RESULT_RETAKE = Activity.RESULT_FIRST_USER + 1
        /** A side is to be photographed on the project's capture screen: the result says which (extras below). */
        const val RESULT_CAPTURE = Activity.RESULT_FIRST_USER + 2
        const val EXTRA_COUNTRY = "country"
        const val EXTRA_TYPE = "type"
        const val EXTRA_SIDE_INDEX = "sideIndex"
        /** The side for the capture screen: an IdentitySide's name, none for a one-sided document. */
        const val EXTRA_SIDE = "side"
        private const val REQUEST_CAMERA = 1
        private const val COUNTRY_PICKER = "country_picker"
        private const val TYPE_PICKER = "type_picker"
        private const val PHOTO_PREVIEW = "photo_preview"
        private const val SELFIE_PREVIEW = "selfie_preview"

        /** The step's screen; with [photo] it opens on that photo's preview. */
        fun intent(context: Context, idDocSetType: String, video: Boolean = false, photo: File? = null): Intent =
            Intent(context, SNSDocumentStepActivity::class.java).putExtra(EXTRA_ID_DOC_SET_TYPE, idDocSetType).putExtra(EXTRA_VIDEO, video)
                .putExtra(EXTRA_PHOTO, photo?.path)

        /** The step's screen going on from a [RESULT_CAPTURE] with the side's [photo]. */
        fun resumeIntent(context: Context, capture: Intent, photo: File): Intent =
            Intent(context, SNSDocumentStepActivity::class.java).putExtras(capture).putExtra(EXTRA_PHOTO, photo.path)

        /** Whether a step of this idDocSetType is taken on this screen. */
        fun handles(idDocSetType: String) = DocumentKinds.handles(idDocSetType)
    }

    internal lateinit var viewModel: DocumentStepViewModel
        private set
    override lateinit var serviceLocator: CameraUseCases
        private set
    private var uiScope: CoroutineScope? = null
    private val detector = DocumentDetector()
    private val mainHandler = Handler(Looper.getMainLooper())
    /** The SDK's camera while the camera screen shows. */
    private var cameraX: CameraController? = null
    private var boundLens: Boolean? = null
    private var recordingSince: Long? = null
    private var autocapturing = false

    private lateinit var title: TextView
    private lateinit var search: EditText
    private lateinit var camera: PreviewView
    private lateinit var photo: ImageView
    private lateinit var hint: TextView
    private lateinit var progress: View
    private lateinit var list: View
    private lateinit var options: LinearLayout
    private lateinit var shutter: Button
    private lateinit var retake: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdk = AppInfo.sdk
        val idDocSetType = intent.getStringExtra(EXTRA_ID_DOC_SET_TYPE)
        if (sdk == null || idDocSetType == null || !handles(idDocSetType)) {
            finish()
            return
        }
        setContentView(R.layout.sns_activity_document_step)
        title = requireViewById(R.id.sns_doc_title)
        search = requireViewById(R.id.sns_doc_search)
        camera = requireViewById(R.id.sns_doc_camera)
        photo = requireViewById(R.id.sns_doc_photo)
        hint = requireViewById(R.id.sns_doc_hint)
        progress = requireViewById(R.id.sns_doc_progress)
        list = requireViewById(R.id.sns_doc_list)
        options = requireViewById(R.id.sns_doc_options)
        shutter = requireViewById(R.id.sns_doc_shutter)
        retake = requireViewById(R.id.sns_doc_retake)
        shutter.setOnClickListener {
            when {
                !viewModel.isVideo -> if (viewModel.onShutter()) takePicture(false)
                recordingSince != null -> cameraX?.stopRecording()
                viewModel.onShutter() -> cameraX?.startRecording(File(cacheDir, "selfie-" + System.currentTimeMillis() + ".mp4"))
            }
        }
        val given = intent.getStringExtra(EXTRA_PHOTO)
        retake.setOnClickListener {
            if (given == null || viewModel.documentType != "SELFIE") {
                viewModel.retake()
            } else {
                setResult(RESULT_RETAKE)
                finish()
            }
        }
        // The project's photo preview answers: its confirm uploads the photo, its retake retakes it.
        supportFragmentManager.setFragmentResultListener(PHOTO_PREVIEW, this) { _, result ->
            when (result.getParcelable<ParcelableDocumentState>(SimplePreviewFragment.KEY_RESULT_DATA)) {
                is RotatedSuccess -> viewModel.submit()
                is Retake -> retake.performClick()
                else -> Unit
            }
        }
        // The project's video selfie preview answers: RESULT_OK once it uploaded the video, else a retake.
        supportFragmentManager.setFragmentResultListener(SELFIE_PREVIEW, this) { _, result ->
            if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == Activity.RESULT_OK) viewModel.onVideoUploaded() else viewModel.retake()
        }
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = viewModel.filterCountries(s?.toString().orEmpty())
        })

        serviceLocator = CameraUseCases(sdk, CoreDomainSettings(applicationContext, sdk.locale))
        viewModel = DocumentStepViewModel(
            serviceLocator, idDocSetType, sdk.locale,
            intent.getBooleanExtra(EXTRA_VIDEO, false) && idDocSetType.contains("SELFIE"),
        )
        uiScope = MainScope().also { scope -> scope.launch { viewModel.screen.collect { render(it) } } }
        viewModel.start()
        intent.getStringExtra(EXTRA_TYPE)?.let { viewModel.resume(intent.getStringExtra(EXTRA_COUNTRY).orEmpty(), it, intent.getIntExtra(EXTRA_SIDE_INDEX, 0)) }
        // The capture screen names its photos by how they were taken.
        given?.let { path -> BitmapFactory.decodeFile(path)?.let { viewModel.onPhoto(it, File(path).name.startsWith("auto_")) } ?: viewModel.onCaptureFailed("Capture failed") }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!viewModel.back()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onScreenFinished(reason: FinishReason) = onBackPressed()

    override fun onScreenError(error: Throwable, idDocSetType: String?) = viewModel.onCaptureFailed(error.message ?: error.javaClass.simpleName)

    override fun onScreenProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (viewModel.screen.value as? DocumentStepViewModel.Screen.Camera)?.let { render(it) }
    }

    override fun onDestroy() {
        uiScope?.cancel()
        unbindCamera()
        if (::viewModel.isInitialized) viewModel.clear()
        super.onDestroy()
    }

    private fun render(screen: DocumentStepViewModel.Screen) {
        val isCamera = screen is DocumentStepViewModel.Screen.Camera
        val isPreview = screen is DocumentStepViewModel.Screen.Preview
        search.visibility = View.GONE
        list.visibility = if (screen is DocumentStepViewModel.Screen.Countries || screen is DocumentStepViewModel.Screen.DocumentTypes) View.VISIBLE else View.GONE
        camera.visibility = if (isCamera) View.VISIBLE else View.GONE
        shutter.visibility = camera.visibility
        photo.visibility = View.GONE
        if (!isPreview) supportFragmentManager.findFragmentByTag(PHOTO_PREVIEW)?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        if (screen !is DocumentStepViewModel.Screen.VideoPreview) supportFragmentManager.findFragmentByTag(SELFIE_PREVIEW)?.let { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        retake.visibility = if (screen is DocumentStepViewModel.Screen.Error) View.VISIBLE else View.GONE
        progress.visibility = if (screen is DocumentStepViewModel.Screen.Uploading) View.VISIBLE else View.GONE
        hint.visibility = if (screen is DocumentStepViewModel.Screen.Countries || screen is DocumentStepViewModel.Screen.DocumentTypes) View.GONE else View.VISIBLE
        if (!isCamera) unbindCamera()
        when (screen) {
            is DocumentStepViewModel.Screen.Countries -> {
                title.setText(R.string.sns_doc_country_title)
                options.removeAllViews()
                showCountryPicker(screen.items)
            }
            is DocumentStepViewModel.Screen.DocumentTypes -> {
                title.text = getString(R.string.sns_doc_type_title) + "\n" + screen.country.name
                options.removeAllViews()
                showTypePicker(screen.types)
            }
            is DocumentStepViewModel.Screen.Camera -> {
                // A document's photo is taken on the project's capture screen, in the flow's activity.
                if (!viewModel.isVideo && viewModel.documentType != "SELFIE") {
                    setResult(RESULT_CAPTURE, Intent().putExtra(EXTRA_ID_DOC_SET_TYPE, viewModel.idDocSetType)
                        .putExtra(EXTRA_COUNTRY, viewModel.country?.code).putExtra(EXTRA_TYPE, viewModel.documentType)
                        .putExtra(EXTRA_SIDE_INDEX, viewModel.sideIndex)
                        .putExtra(EXTRA_SIDE, when (screen.side) { DocumentKinds.FRONT_SIDE -> "Front"; DocumentKinds.BACK_SIDE -> "Back"; else -> null }))
                    finish()
                    return
                }
                title.setText(sideTitle(screen.side))
                if (viewModel.isVideo) shutter.setText(if (screen.recording) R.string.sns_doc_video_stop else R.string.sns_doc_video_record)
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    hint.setText(R.string.sns_doc_camera_denied)
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
                } else {
                    hint.setText(hintText(screen.hint))
                    bindCamera(screen.frontLens)
                }
            }
            is DocumentStepViewModel.Screen.Preview -> {
                title.setText(R.string.sns_doc_preview_title)
                showPhotoPreview(screen.photo)
                hint.setText(if (screen.isBad) R.string.sns_doc_preview_bad else R.string.sns_doc_preview_ok)
            }
            is DocumentStepViewModel.Screen.VideoPreview -> {
                title.setText(R.string.sns_doc_preview_title)
                hint.text = getString(R.string.sns_doc_video_preview, screen.durationMs / 1000f)
                showSelfiePreview(screen.video)
            }
            DocumentStepViewModel.Screen.Uploading -> {
                title.setText(R.string.sns_doc_uploading)
                hint.text = ""
            }
            is DocumentStepViewModel.Screen.Error -> {
                title.setText(R.string.sns_doc_error_title)
                hint.text = screen.message
            }
            DocumentStepViewModel.Screen.Done -> {
                // The server asks for the document's chip to be read: the flow's activity reads it next.
                uiScope?.launch {
                    setResult(Activity.RESULT_OK, SNSMRTDReadFragment.chipToRead(serviceLocator, viewModel.idDocSetType, viewModel.uploaded)
                        ?.let { Intent().putExtra(SNSMRTDReadFragment.ARGS_MRTD_DOCUMENT, it) })
                    finish()
                }
            }
        }
    }

    private fun sideTitle(side: String?) = when {
        viewModel.isVideo -> R.string.sns_doc_video_title
        viewModel.documentType == "SELFIE" -> R.string.sns_doc_selfie_title
        side == DocumentKinds.BACK_SIDE -> R.string.sns_doc_side_back
        side == DocumentKinds.FRONT_SIDE -> R.string.sns_doc_side_front
        else -> R.string.sns_doc_side_page
    }

    private fun hintText(hint: FrameHint) = when (hint) {
        FrameHint.NO_DOCUMENT -> R.string.sns_doc_hint_no_document
        FrameHint.NOT_IN_FRAME -> R.string.sns_doc_hint_not_in_frame
        FrameHint.MOVE_CLOSER -> R.string.sns_doc_hint_move_closer
        FrameHint.HOLD_STRAIGHT -> R.string.sns_doc_hint_hold_straight
        FrameHint.HOLD_STILL -> R.string.sns_doc_hint_hold_still
    }

    /** The project's photo preview of [bitmap] over the step, its answer going to [PHOTO_PREVIEW]. */
    private fun showPhotoPreview(bitmap: Bitmap) {
        if (supportFragmentManager.findFragmentByTag(PHOTO_PREVIEW) != null) return
        val file = File(cacheDir, "sns_preview.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val fragment = SimplePreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SimplePreviewFragment.ARG_IMAGE_DATA, PhotoPreview(file, false, null))
                putString(SimplePreviewFragment.ARG_DOC_SET_TYPE, this@SNSDocumentStepActivity.viewModel.idDocSetType)
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, PHOTO_PREVIEW)
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.sns_doc_preview, fragment, PHOTO_PREVIEW).commitNow()
    }

    /** The project's video selfie preview of [video] over the step, its answer going to [SELFIE_PREVIEW]. */
    private fun showSelfiePreview(video: File) {
        if (supportFragmentManager.findFragmentByTag(SELFIE_PREVIEW) != null) return
        val fragment = SelfiePreviewFragment().apply {
            arguments = Bundle().apply {
                putString(SelfiePreviewFragment.ARG_VIDEO, video.path)
                putString(SelfiePreviewFragment.ARG_DOC_SET_TYPE, this@SNSDocumentStepActivity.viewModel.idDocSetType)
                putString(BaseFragmentCompanion.ARG_REQUEST_KEY, SELFIE_PREVIEW)
            }
        }
        supportFragmentManager.beginTransaction().add(R.id.sns_doc_preview, fragment, SELFIE_PREVIEW).commitNow()
    }

    /** The project's country picker over the step; closed without a country, it leaves the step. */
    private fun showCountryPicker(items: List<CountryItem>) {
        if (supportFragmentManager.findFragmentByTag(COUNTRY_PICKER) != null) return
        CountryPickerDialog.newInstance(items, emptyList(), false, object : SelectionListener {
            override fun onItemSelected(countryItem: CountryItem) = viewModel.pickCountry(countryItem)

            override fun onDismiss() {
                if (!isFinishing && viewModel.screen.value is DocumentStepViewModel.Screen.Countries) onBackPressed()
            }
        }).show(supportFragmentManager, COUNTRY_PICKER)
    }

    /** The project's picker of the document types; closed without a type, it goes back to the countries. */
    private fun showTypePicker(types: List<String>) {
        if (supportFragmentManager.findFragmentByTag(TYPE_PICKER) != null) return
        SimplePickerDialog.newInstance(types.map { SimplePickerItem(it, it) }).apply {
            selectionHandler = SimplePickerEntry { viewModel.pickType(it.id) }
            onDismissCallback = {
                if (!isFinishing && viewModel.screen.value is DocumentStepViewModel.Screen.DocumentTypes) onBackPressed()
            }
        }.show(supportFragmentManager, TYPE_PICKER)
    }

    private fun bindCamera(frontLens: Boolean) {
        if (boundLens == frontLens) return
        unbindCamera()
        cameraX = CameraController(this, camera, frontLens, analyze = true, video = viewModel.isVideo).also {
            it.frameSink = this
            it.startCamera(this)
        }
        boundLens = frontLens
    }

    private fun unbindCamera() {
        cameraX?.stop()
        cameraX = null
        boundLens = null
        recordingSince = null
    }

    private fun takePicture(isAutocaptured: Boolean) {
        val controller = cameraX ?: return viewModel.onCaptureFailed("Camera is not ready")
        autocapturing = isAutocaptured
        controller.takePicture()
    }

    /** Runs the detector on an analysis frame (its luminance plane) and hands the result on. */
    override suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure) {
        val width = imageProxy.width
        val height = imageProxy.height
        val plane = imageProxy.planes[0]
        val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) }
        val rowStride = plane.rowStride
        imageProxy.close()
        val result = detector.detect(bytes, width, height, rowStride)
        mainHandler.post {
            if (!isDestroyed && viewModel.onFrame(result, width, height)) takePicture(true)
        }
    }

    override suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure) = Unit

    override fun onPhotoSaved(file: File) {
        val photo = BitmapFactory.decodeFile(file.path) ?: return viewModel.onCaptureFailed("Capture failed")
        file.delete()
        viewModel.onPhoto(photo, autocapturing)
    }

    override fun onCaptureStarted() {
        recordingSince = System.nanoTime()
        viewModel.onRecordingStarted()
    }

    override fun onPreviewState(videoRecordingResult: VideoRecordingResult) = Unit

    override fun onVideoSaved(file: File) {
        val since = recordingSince ?: return
        recordingSince = null
        viewModel.onVideo(file, (System.nanoTime() - since) / 1_000_000)
    }

    override fun onError(exc: Exception) {
        recordingSince = null
        viewModel.onCaptureFailed(exc.message ?: "Capture failed")
    }
}
