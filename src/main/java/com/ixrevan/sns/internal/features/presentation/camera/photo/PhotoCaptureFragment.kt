/*
 * Renders the step model's Screen flow and the chooser's view state into one screen. render
 * decides, per screen, which views, child screens and camera show, and renderChooser opens the
 * country and type pickers in the parent fragment manager. The chooser's answer arrives in
 * handleEvent, which picks the type on the step model and, for identity documents, hands the
 * selection to the identity photo screen; that screen asks for sides through capture and reports
 * through onUploaded. Photos from the child capture screens come back through onPhoto. For a video
 * selfie, this fragment binds the camera itself, feeding analysis frames to the detector and
 * finished recordings to the step model.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import android.Manifest
import com.ixrevan.sns.internal.core.presentation.android.CameraPermission
import com.ixrevan.sns.internal.core.presentation.android.PermissionController
import com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.camera.CameraController
import com.ixrevan.sns.internal.core.presentation.camera.CameraExposure
import com.ixrevan.sns.internal.core.presentation.camera.FrameSink
import com.ixrevan.sns.internal.core.presentation.camera.VideoRecordingResult
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.domain.documents.Retake
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess
import com.ixrevan.sns.internal.features.presentation.camera.DocumentKinds
import com.ixrevan.sns.internal.features.presentation.camera.DocumentStepViewModel
import com.ixrevan.sns.internal.features.presentation.camera.DocumentStepViewModel.Screen
import com.ixrevan.sns.internal.features.presentation.camera.FrameHint
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCapture
import com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieCamera
import com.ixrevan.sns.internal.features.presentation.country.CountryItem
import com.ixrevan.sns.internal.features.presentation.country.picker.CountryPickerDialog as CountryPicker
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.internal.features.presentation.country.picker.SelectionListener
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.preview.selfie.SelfiePreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerDialog
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerEntry
import com.ixrevan.sns.internal.features.presentation.simplepicker.SimplePickerItem
import com.ixrevan.sns.internal.ml.docdetector.DocumentDetector
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.domain.documents.MrtdSuccess
import com.ixrevan.sns.internal.features.domain.documents.PhotoPickerRequestAction
import com.ixrevan.sns.internal.features.presentation.preview.photo.identity.IdentityPhotoFragment
import kotlinx.coroutines.launch
import java.io.File

/**
 * A document step's screen in the flow's activity (identity, selfie with the document, video
 * selfie): the issuing country and the document type are chosen on the project's pickers over it,
 * each side is taken on the project's capture screen (the selfie on its selfie camera, a video
 * selfie on this screen's camera), shown on the project's preview and uploaded; an identity
 * document's pages go to the project's identity photo screen, which shows, asks for and uploads them. Once every photo is
 * in, the flow goes on (to the document's chip first when the server asks for it).
 */
internal class PhotoCaptureFragment : BaseFragmentCompanion(), FrameSink, IdentityPhotoFragment.Host {

    companion object {
        private const val ARG_ID_DOC_SET_TYPE = "idDocSetType"
        private const val ARG_VIDEO = "video"
        const val COUNTRY_PICKER = "country_picker"
        const val TYPE_PICKER = "type_picker"
        private const val PHOTO_PREVIEW = "photo_preview"
        private const val SELFIE_PREVIEW = "selfie_preview"
        private const val IDENTITY_PHOTO = "identity_photo"

        /**
         * The video flag is kept only for SELFIE sets, so any other step always takes photos.
         */
        fun newInstance(idDocSetType: String, video: Boolean) = PhotoCaptureFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID_DOC_SET_TYPE, idDocSetType)
                putBoolean(ARG_VIDEO, video && idDocSetType.contains("SELFIE"))
            }
        }
    }

    /**
     * Throws unless the fragment was built through newInstance.
     */
    override val idDocSetType: String get() = requireArguments().getString(ARG_ID_DOC_SET_TYPE)!!

    /** The chooser of the issuing country and document type. */
    override val viewModel: PhotoViewModel by viewModels { CameraViewModelFactory(this, idDocSetType, serviceLocator, arguments) }

    /** The step's capture, previews and uploads, which no file of the chooser holds. */
    val stepModel: DocumentStepViewModel by lazy {
        // Built on first use with this fragment instance, not through a ViewModel store, so it
        // lives and ends with the fragment.
        DocumentStepViewModel(serviceLocator, idDocSetType, serviceLocator.sdk.locale, requireArguments().getBoolean(ARG_VIDEO))
    }

    /**
     * One detector serves every analysis frame of this fragment.
     */
    private val detector = DocumentDetector()

    /** The camera permission of the video selfie, asked through the SDK's handler: once granted the camera shows. */
    private val cameraPermission = PermissionRequestHandler(
        this, setOf(CameraPermission), { PermissionController(SavedStateHandle()) }, { false }, { onPermissionResult() }, {},
    )
    /**
     * Analysis results are posted here so the step model's plain fields change only on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /** The SDK's camera while the video selfie's camera shows. */
    private var cameraX: CameraController? = null
    /**
     * The lens bound last: render runs again on every hint change, and this value stops bindCamera
     * from restarting the camera each time.
     */
    private var boundLens: Boolean? = null
    /**
     * The recording's start in nanoTime; non-null means a recording is running, so the shutter
     * stops it instead of starting one.
     */
    private var recordingSince: Long? = null
    /** The last photo taken, and the preview it was handed to the identity photo screen for. */
    private var photoFile: File? = null
    /**
     * Compared by identity, since the same Preview value is rendered again when the screen flow is
     * collected anew.
     */
    private var handedPreview: Screen.Preview? = null
    /** Whether this fragment's step model has been started. */
    private var stepStarted = false

    /** An identity document: its pages are shown, asked for and uploaded by the project's identity photo screen. */
    private val isIdentityDocument: Boolean get() = DocumentKinds.isIdentity(idDocSetType) && !stepModel.isVideo

    private lateinit var title: TextView
    private lateinit var camera: PreviewView
    private lateinit var hint: TextView
    private lateinit var progress: View
    private lateinit var shutter: Button
    private lateinit var retake: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sns_fragment_photo_capture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = view.requireViewById<TextView>(R.id.sns_doc_title)
        camera = view.requireViewById<PreviewView>(R.id.sns_doc_camera)
        hint = view.requireViewById<TextView>(R.id.sns_doc_hint)
        progress = view.requireViewById<View>(R.id.sns_doc_progress)
        shutter = view.requireViewById<Button>(R.id.sns_doc_shutter)
        retake = view.requireViewById<Button>(R.id.sns_doc_retake)
        // The shutter, shown only on the video camera, stops a running recording; otherwise it
        // starts one, only when the step model accepts the shutter, into a new cache file named by
        // the current time.
        shutter.setOnClickListener {
            when {
                recordingSince != null -> cameraX?.stopRecording()
                stepModel.onShutter() -> cameraX?.startRecording(File(requireContext().cacheDir, "selfie-" + System.currentTimeMillis() + ".mp4"))
            }
        }
        // Retake shows only on the error screen, where it reopens the camera for the same side.
        retake.setOnClickListener { stepModel.retake() }
        // The project's photo preview answers: its confirm uploads the photo, its retake retakes it.
        childFragmentManager.setFragmentResultListener(PHOTO_PREVIEW, this) { _, result ->
            @Suppress("DEPRECATION")
            when (result.getParcelable<ParcelableDocumentState>(SimplePreviewFragment.KEY_RESULT_DATA)) {
                is RotatedSuccess -> stepModel.submit()
                is Retake -> stepModel.retake()
                else -> Unit
            }
        }
        // The project's video selfie preview answers: RESULT_OK once it uploaded the video, else a retake.
        childFragmentManager.setFragmentResultListener(SELFIE_PREVIEW, this) { _, result ->
            if (result.getInt(KEY_RESULT) == Activity.RESULT_OK) stepModel.onVideoUploaded() else stepModel.retake()
        }
        super.onViewCreated(view, savedInstanceState)
        // Started first, so the screen shows from the step's first state (a picker shown twice would stay behind).
        if (savedInstanceState == null || !stepStarted) stepModel.start()
        // The step is started again only when it has not started yet or the view comes without
        // saved state; a restore on an instance that already started skips it.
        stepStarted = true
        // Collecting replays the current screen, so render runs for it once the view exists.
        viewLifecycleOwner.lifecycleScope.launch { stepModel.screen.collect { render(it) } }
        // Only states of the chooser's ViewState type drive the pickers.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.viewState.collect { (it as? ViewState)?.let { state -> renderChooser(state) } } }
    }

    /** The chooser's result: the type picked for the country picked, whose capture starts. */
    override fun handleEvent(event: BaseEvent) {
        // Anything but a Bundle result goes to the base handling; a Bundle without a type is
        // dropped.
        val data = (event as? ResultEvent)?.payload as? Bundle ?: return super.handleEvent(event)
        val type = data.getString("result_selected_id_doc_type") ?: return
        // A late answer, after the step has left the type picker, changes nothing.
        if (stepModel.screen.value !is Screen.DocumentTypes) return
        stepModel.pickType(type)
        // Identity documents also get the identity photo screen, fed with the same answer.
        if (isIdentityDocument) showIdentityPhoto(data)
    }

    /** The chooser's pickers: the countries while asked for, the country's documents while its types are asked for. */
    private fun renderChooser(state: ViewState) {
        // State can arrive after the view is gone, when there is nothing to open pickers over.
        if (view == null) return
        state.countryPickerDialog?.let { showCountryPicker(it.items) }
        val chooser = state.documents as? Chooser ?: return
        // The type picker is not opened while the state still asks for the country picker.
        if (stepModel.screen.value is Screen.DocumentTypes && state.countryPickerDialog == null) showTypePicker(chooser.chooserItems.filterIsInstance<SelectableItem>())
    }

    /** Back first to the capture screen in front (it may handle it), then inside the step (to the side, type or country before); false when the step is left. */
    fun onBack(): Boolean = (childFragmentManager.findFragmentById(R.id.sns_doc_preview)?.takeIf { it.tag == null } as? BaseFragmentCompanion)?.onFinishCalled(FinishReason.ScreenBack) == false || stepModel.back()

    /** The camera permission was answered: the video selfie's camera shows, or says it may not. */
    fun onPermissionResult() {
        (stepModel.screen.value as? Screen.Camera)?.let { render(it) }
    }

    override fun onDestroyView() {
        unbindCamera()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The step model is held by no ViewModel store, so it is cleared here by hand.
        stepModel.clear()
        super.onDestroy()
    }

    private fun render(screen: Screen) {
        if (view == null) return
        // Only a video step's camera screen uses this fragment's preview and shutter; photo sides
        // use child capture screens.
        val isCamera = screen is Screen.Camera && stepModel.isVideo
        camera.visibility = if (isCamera) View.VISIBLE else View.GONE
        shutter.visibility = camera.visibility
        // Child screens that do not belong to the new screen are removed at once, before a new one
        // is added.
        if (screen !is Screen.Preview) removeChild(PHOTO_PREVIEW)
        requireView().requireViewById<View>(R.id.sns_doc_identity).visibility = if (screen is Screen.Preview && isIdentityDocument) View.VISIBLE else View.GONE
        if (screen !is Screen.VideoPreview) removeChild(SELFIE_PREVIEW)
        // An untagged child in the preview container is a capture screen; it goes when the step
        // leaves the camera, or when the camera is this fragment's own.
        if (screen !is Screen.Camera || isCamera) childFragmentManager.findFragmentById(R.id.sns_doc_preview)?.let { if (it.tag == null) removeChild(it) }
        retake.visibility = if (screen is Screen.Error) View.VISIBLE else View.GONE
        progress.visibility = if (screen is Screen.Uploading) View.VISIBLE else View.GONE
        hint.visibility = if (screen is Screen.Countries || screen is Screen.DocumentTypes) View.GONE else View.VISIBLE
        // Leaving the video camera stops the controller and clears the recording mark.
        if (!isCamera) unbindCamera()
        when (screen) {
            is Screen.Countries -> {
                title.setText(R.string.sns_doc_country_title)
                // Asks the chooser for its country picker; the state it answers with opens the
                // picker in renderChooser.
                viewModel.intent(CountryPickerRequested)
            }
            is Screen.DocumentTypes -> {
                // The type title carries the picked country's name on a second line.
                title.text = getString(R.string.sns_doc_type_title) + "\n" + screen.country.name
                (viewModel.viewState.value as? ViewState)?.let { renderChooser(it) }
            }
            is Screen.Camera -> when {
                // The selfie with the document is taken on the project's selfie camera.
                !stepModel.isVideo && stepModel.idDocType == SelfieCamera.SELFIE -> {
                    title.setText(R.string.sns_doc_selfie_title)
                    SelfieCamera.show(this, R.id.sns_doc_preview) { onPhoto(it, false) }
                }
                // A document's side is photographed on the project's capture screen, which names its photos by how they were taken.
                !stepModel.isVideo -> {
                    title.setText(sideTitle(screen.side))
                    showDocumentCapture(screen.side)
                }
                else -> {
                    title.setText(R.string.sns_doc_video_title)
                    shutter.setText(if (screen.recording) R.string.sns_doc_video_stop else R.string.sns_doc_video_record)
                    // Without the permission the hint says so and the handler asks; its answer
                    // calls onPermissionResult, which renders this screen again.
                    if (requireContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        hint.setText(R.string.sns_doc_camera_denied)
                        cameraPermission.requestPermissions()
                    } else {
                        hint.setText(hintText(screen.hint))
                        bindCamera(screen.frontLens)
                    }
                }
            }
            is Screen.Preview -> {
                title.setText(R.string.sns_doc_preview_title)
                // An identity page goes to the identity photo screen and any other photo to the
                // project's preview; each is shown at most once per screen value.
                if (isIdentityDocument) handToIdentityPhoto(screen) else showPhotoPreview(screen.photo)
                // The hint judges the photo by the quality check's low threshold.
                hint.setText(if (screen.isBad) R.string.sns_doc_preview_bad else R.string.sns_doc_preview_ok)
            }
            is Screen.VideoPreview -> {
                title.setText(R.string.sns_doc_video_preview_title)
                // Seconds with a fraction: e.g. 4500 ms shows as 4.5.
                hint.text = getString(R.string.sns_doc_video_preview, screen.durationMs / 1000f)
                showSelfiePreview(screen.video)
            }
            Screen.Uploading -> {
                title.setText(R.string.sns_doc_uploading)
                hint.text = ""
            }
            is Screen.Error -> {
                title.setText(R.string.sns_doc_error_title)
                hint.text = screen.message
            }
            // Every photo is in: the flow goes on.
            Screen.Done -> (requireActivity() as SNSAppActivity).onDocumentsUploaded(idDocSetType, stepModel.uploaded)
        }
    }

    /**
     * Maps the step's side names to the capture screen's sides, with null for a single page, and
     * counts a photo as automatic when its file name starts with auto_.
     */
    private fun showDocumentCapture(side: String?) = DocumentCapture.show(
        this, R.id.sns_doc_preview, idDocSetType,
        when (side) { DocumentKinds.FRONT_SIDE -> IdentitySide.Front; DocumentKinds.BACK_SIDE -> IdentitySide.Back; else -> null },
        stepModel.country?.code,
    ) { onPhoto(it, it.name.startsWith("auto_")) }

    private fun sideTitle(side: String?) = when (side) {
        DocumentKinds.BACK_SIDE -> R.string.sns_doc_side_back
        DocumentKinds.FRONT_SIDE -> R.string.sns_doc_side_front
        else -> R.string.sns_doc_side_page
    }

    /**
     * The file is kept for the identity photo screen; a file that does not decode becomes a
     * capture failure.
     */
    private fun onPhoto(file: File, isAutocaptured: Boolean) {
        photoFile = file
        BitmapFactory.decodeFile(file.path)?.let { stepModel.onPhoto(it, isAutocaptured) } ?: stepModel.onCaptureFailed("Capture failed")
    }

    private fun removeChild(tag: String) = childFragmentManager.findFragmentByTag(tag)?.let { removeChild(it) }

    /**
     * commitNow, so the next lookup in render already sees the child gone.
     */
    private fun removeChild(fragment: androidx.fragment.app.Fragment) = childFragmentManager.beginTransaction().remove(fragment).commitNow()

    private fun hintText(hint: FrameHint) = when (hint) {
        FrameHint.NO_DOCUMENT -> R.string.sns_doc_hint_no_document
        FrameHint.NOT_IN_FRAME -> R.string.sns_doc_hint_not_in_frame
        FrameHint.MOVE_CLOSER -> R.string.sns_doc_hint_move_closer
        FrameHint.HOLD_STRAIGHT -> R.string.sns_doc_hint_hold_straight
        FrameHint.HOLD_STILL -> R.string.sns_doc_hint_hold_still
    }

    /** The project's photo preview of [bitmap] over the step, its answer going to [PHOTO_PREVIEW]. */
    private fun showPhotoPreview(bitmap: Bitmap) {
        // Renders repeat for the same Preview, and the tag keeps the preview from being added
        // twice.
        if (childFragmentManager.findFragmentByTag(PHOTO_PREVIEW) != null) return
        // One fixed cache file, overwritten by each new preview.
        val file = File(requireContext().cacheDir, "sns_preview.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val fragment = SimplePreviewFragment().apply {
            arguments = Bundle().apply {
                putParcelable(SimplePreviewFragment.ARG_IMAGE_DATA, PhotoPreview(file, false, null))
                putString(SimplePreviewFragment.ARG_DOC_SET_TYPE, this@PhotoCaptureFragment.idDocSetType)
                putString(ARG_REQUEST_KEY, PHOTO_PREVIEW)
            }
        }
        childFragmentManager.beginTransaction().replace(R.id.sns_doc_preview, fragment, PHOTO_PREVIEW).commitNow()
    }

    /**
     * The project's identity photo screen for the step, answered with the selector's choice ([choice]:
     * the type, and the country picked); it lasts the step, shown while a page is previewed.
     */
    private fun showIdentityPhoto(choice: Bundle) {
        // Created once per step and kept; later answers only resend the selection.
        if (childFragmentManager.findFragmentByTag(IDENTITY_PHOTO) == null) {
            val fragment = IdentityPhotoFragment.newInstance(Document(DocumentType(idDocSetType)))
            childFragmentManager.beginTransaction().replace(R.id.sns_doc_identity, fragment, IDENTITY_PHOTO).commitNow()
        }
        // The selection goes as a fragment result on a copy with the picked country added, so the
        // given bundle is left as it is.
        childFragmentManager.setFragmentResult(IdentityPhotoFragment.REQUEST_SELECTOR, Bundle(choice).apply {
            putString(IdentityPhotoFragment.RESULT_COUNTRY, stepModel.country?.code)
        })
    }

    /** The photo of [preview] goes to the identity photo screen, once, as the side it was taken for. */
    private fun handToIdentityPhoto(preview: Screen.Preview) {
        val file = photoFile ?: return
        if (handedPreview === preview) return
        // The back side maps to Back, any other named side to Front and no side to none; the same
        // file is passed as both files of the action.
        handedPreview = preview
        (childFragmentManager.findFragmentByTag(IDENTITY_PHOTO) as? IdentityPhotoFragment)
            ?.onPageTaken(CameraActionType(file, file, side = preview.side?.let { if (it == DocumentKinds.BACK_SIDE) IdentitySide.Back else IdentitySide.Front }, idDocType = stepModel.idDocType, country = stepModel.country?.code))
    }

    /** The identity photo screen asks for a side: the capture opens for it. */
    override fun capture(request: PhotoPickerRequestAction) =
        stepModel.captureSide(if (request.pickerRequest.sides.firstOrNull() == IdentitySide.Back) DocumentKinds.BACK_SIDE else DocumentKinds.FRONT_SIDE)

    /** The identity photo screen uploaded the pages: the flow goes on (to the chip first when the upload asks for it). */
    override fun onUploaded(result: Any?) = (requireActivity() as SNSAppActivity).onDocumentsUploaded((result as? MrtdSuccess)?.mrtd)

    /** The project's video selfie preview of [video] over the step, its answer going to [SELFIE_PREVIEW]. */
    private fun showSelfiePreview(video: File) {
        // Added at most once per screen value, as with the photo preview.
        if (childFragmentManager.findFragmentByTag(SELFIE_PREVIEW) != null) return
        val fragment = SelfiePreviewFragment().apply {
            arguments = Bundle().apply {
                putString(SelfiePreviewFragment.ARG_VIDEO, video.path)
                putString(SelfiePreviewFragment.ARG_DOC_SET_TYPE, this@PhotoCaptureFragment.idDocSetType)
                putString(ARG_REQUEST_KEY, SELFIE_PREVIEW)
            }
        }
        childFragmentManager.beginTransaction().replace(R.id.sns_doc_preview, fragment, SELFIE_PREVIEW).commitNow()
    }

    /**
     * The project's country picker over the step, in the flow's activity where this screen is the
     * step the picker reports; closed without a country, it leaves the step.
     */
    private fun showCountryPicker(items: List<CountryItem>) {
        // Shown in the parent's manager once; the tag keeps repeated states from stacking pickers.
        if (parentFragmentManager.findFragmentByTag(COUNTRY_PICKER) != null) return
        // The chooser's listener gets every answer first, then the step model.
        val chooser = CountrySelectionListener(this)
        CountryPicker.newInstance(items, emptyList(), false, object : SelectionListener {
            override fun onItemSelected(countryItem: CountryItem) {
                chooser.onItemSelected(countryItem)
                stepModel.pickCountry(countryItem)
            }

            override fun onDismiss() {
                chooser.onDismiss()
                // A dismiss that comes while the countries still show means none was picked, and
                // the activity's back press leaves the step.
                if (isAdded && stepModel.screen.value is Screen.Countries) requireActivity().onBackPressed()
            }
        }).show(parentFragmentManager, COUNTRY_PICKER)
    }

    /** The project's picker of the document types; closed without a type, it goes back to the countries. */
    private fun showTypePicker(items: List<SelectableItem>) {
        if (parentFragmentManager.findFragmentByTag(TYPE_PICKER) != null || items.isEmpty()) return
        // Each item's id is its index, which the selection turns back into the item.
        SimplePickerDialog.newInstance(items.mapIndexed { index, item -> SimplePickerItem(index.toString(), item.title.toString()) }).apply {
            selectionHandler = SimplePickerEntry { picked ->
                viewModel.intent(DocumentOptionSelected(items[picked.id.toInt()]))
                // Selecting and then continuing makes the chooser answer with the result that
                // handleEvent receives.
                viewModel.intent(ContinueClicked)
            }
            // Dismissed while the types still show, the step goes back to the countries.
            onDismissCallback = {
                if (this@PhotoCaptureFragment.isAdded && stepModel.screen.value is Screen.DocumentTypes) stepModel.back()
            }
        }.show(parentFragmentManager, TYPE_PICKER)
    }

    private fun bindCamera(frontLens: Boolean) {
        // The same lens is bound already: nothing to do.
        if (boundLens == frontLens) return
        unbindCamera()
        // Analysis feeds the detector, and video lets the shutter record.
        cameraX = CameraController(requireContext(), camera, frontLens, analyze = true, video = true).also {
            it.frameSink = this
            it.startCamera(viewLifecycleOwner)
        }
        boundLens = frontLens
    }

    private fun unbindCamera() {
        cameraX?.stop()
        cameraX = null
        boundLens = null
        // Clearing the mark makes a late onVideoSaved from the stopped camera do nothing.
        recordingSince = null
    }

    /** Runs the detector on an analysis frame (its luminance plane) and hands the hint on. */
    override suspend fun captureImage(imageProxy: ImageProxy, cameraExposure: CameraExposure) {
        // Size and plane are read before close, since the image's buffers are given back on close;
        // detection then runs on the copy while the camera moves on.
        val width = imageProxy.width
        val height = imageProxy.height
        val (bytes, rowStride) = imageProxy.luminancePlane()
        imageProxy.close()
        val result = detector.detect(bytes, width, height, rowStride)
        // Posted to the main thread, and dropped if the fragment was removed in the meantime.
        mainHandler.post { if (isAdded) stepModel.onFrame(result, width, height) }
    }

    override suspend fun saveBitmap(bitmap: Bitmap, cameraExposure: CameraExposure) = Unit

    /**
     * Photos here come from child capture screens, not from this controller, so its saved photos
     * are ignored.
     */
    override fun onPhotoSaved(file: File) = Unit

    override fun onCaptureStarted() {
        // The recording's start time, used for the duration and as the shutter's stop mark.
        recordingSince = System.nanoTime()
        stepModel.onRecordingStarted()
    }

    override fun onPreviewState(videoRecordingResult: VideoRecordingResult) = Unit

    override fun onVideoSaved(file: File) {
        // A saved video after unbindCamera, or a second one, is ignored.
        val since = recordingSince ?: return
        recordingSince = null
        // Nanoseconds to milliseconds: e.g. 4.5 s of recording gives 4500.
        stepModel.onVideo(file, (System.nanoTime() - since) / 1_000_000)
    }

    override fun onError(exc: Exception) {
        // A failure ends any recording and shows the step's error screen.
        recordingSince = null
        stepModel.onCaptureFailed(exc.message ?: "Capture failed")
    }
}

/** The frame's luminance plane, the detector's input: its bytes and row stride. */
private fun ImageProxy.luminancePlane(): Pair<ByteArray, Int> {
    // Plane 0 of a YUV frame holds its luminance.
    val plane = planes[0]
    // A duplicate is read so the plane buffer's own position is left untouched; the row stride
    // goes along because rows may be longer than the width.
    return ByteArray(plane.buffer.remaining()).also { plane.buffer.duplicate().get(it) } to plane.rowStride
}
