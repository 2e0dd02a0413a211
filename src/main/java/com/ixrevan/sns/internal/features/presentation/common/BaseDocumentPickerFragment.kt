/*
 * Base fragment for screens that collect document photos: it turns taps on document fields,
 * source-chooser choices, gallery picks and results from child screens into intents for the view
 * model, and it answers view-model events by showing the source chooser, opening the capture or
 * preview screens, or launching the gallery. The gallery launcher is created in onCreate and its
 * last request id is kept across recreation through saved state. Child-screen results come back
 * through listeners registered on the activity's fragment manager in onViewCreated, under the
 * request keys the launches use. Warnings from the view model are shown in a bottom sheet that
 * each subclass supplies.
 */
package com.ixrevan.sns.internal.features.presentation.common

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.core.os.bundleOf

import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.internal.core.analytics.Control
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.common.collectIn
import com.ixrevan.sns.internal.core.common.toArray
import com.ixrevan.sns.internal.core.presentation.android.PickerLauncher
import com.ixrevan.sns.internal.core.presentation.common.AttachSourcePopup
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.PickerResults
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.ShowInstructions
import com.ixrevan.sns.internal.features.domain.documents.PhotoDocument
import com.ixrevan.sns.internal.features.domain.documents.PhotoPickerRequestAction
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment
import com.ixrevan.sns.internal.features.presentation.utils.DocumentFileItemBinder
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

import java.io.File

import androidx.viewbinding.ViewBinding

/**
 *  Base fragment for choosing and taking photo
 */
internal abstract class BaseDocumentPickerFragment<
        TView : ViewBinding,
        TState : BaseViewState,
        TViewModel : ImageDocumentsAwareViewModel
        > : BaseFragment<TView, TState, TViewModel>() {

    // The key includes both idDocSetType and the concrete subclass name, so different subclasses
    // or doc set types do not share instructions results.
    private val instructionsRequestKey: String
        get() = "instructions_request_key_${idDocSetType}_${this::class.simpleName}"

    // The first callback asks the view model to open the camera, and the second opens the gallery
    // directly.
    private val resultDispatcher = AttachSourcePopup(
        this,
        { viewModel.intent(OpenCameraIntent) },
        { openGallery() },
    )

    // The callbacks are, in order: tap on an empty field, tap on delete, and tap on a filled
    // field.
    val actionHandler = DocumentFileItemBinder(
        { index -> onEmptyDocumentFieldClicked(index) },
        { index -> onDeleteButtonClicked(index) },
        { document -> onDocumentFieldFilled(document) },
    )

    // This stays null until onCreate runs, and openGallery does nothing while it is null.
    private var photoPicker: PickerLauncher? = null

    // A null uri sends nothing. requireContext throws if the fragment is detached, and that
    // exception is logged here rather than rethrown.
    private fun onGalleryImagePicked(requestKey: String, uri: Uri?) {
        if (uri != null) {
            try {
                viewModel.intent(OnGalleryImagePicked(requireContext().applicationContext, resources.getString(R.string.sns_gallery_type), uri))
            } catch (e: Exception) {
                AppLogger.e(LogTagFactory.tagOf(this), e.message ?: "", e)
            }
        }
    }

    // A missing key gives null for either parcelable, or 0 for the code, and the view model
    // receives all three as they are.
    private fun onDocumentResult(requestKey: String, bundle: Bundle) {
        val result = bundle.getParcelable<CameraActionType>(BaseFragmentCompanion.KEY_PAYLOAD)
        val compositeResult = bundle.getParcelable<PickerResults>("DOCUMENT_RESULTS")
        val resultCode = bundle.getInt("fragment_result_key")
        viewModel.intent(OnImagePicked(result, compositeResult, resultCode))
    }

    // A bundle without result_data is ignored.
    private fun onPhotoPreviewResult(requestKey: String, bundle: Bundle) {
        val state: ParcelableDocumentState? = bundle.getParcelable("result_data")
        if (state != null) {
            viewModel.intent(OnPhotoPreviewed(state))
        }
    }

    // Rotation defaults to 0, but without a file the method returns early, so a rotation is never
    // sent on its own.
    private fun onImageRotationResult(requestKey: String, bundle: Bundle) {
        val rot = bundle.getInt("rotation", 0)
        val file = bundle.getSerializable("file") as File? ?: return
        viewModel.intent(ImageRotationChangedIntent(file, rot))
    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is ImageSourcePickerEvent -> {
                // If the view is gone or has no view with that id, no chooser is shown.
                view?.findViewById<View>(event.viewId)?.let {
                    resultDispatcher.showSourceOptions(it)
                }
            }
            is ShowInstructions -> appListener.startInstructions(event.introParams, event.payload, instructionsRequestKey)
            is PhotoPickerRequestAction -> {
                val request = event.pickerRequest
                // Sides are copied into an ArrayList because bundleOf can only store a list as a
                // serializable value; the request key routes the result to onDocumentResult.
                val fragment = DocumentCaptureFragment().apply {
                    arguments = bundleOf(
                        "EXTRA_DOCUMENT_TYPE" to request.document.type.value,
                        "EXTRA_DOCUMENT_SIDES" to ArrayList(request.sides.map { it.value }),
                        "EXTRA_COUNTRY_CODE" to request.countryCode,
                    )
                }.forResult(PHOTO_PICKER_FRAGMENT_REQUEST_KEY)
                // The tag string passed to navigateTo is unrelated to the request key.
                navigateTo(fragment, "SNSPhotoDocumentPickerFragment2")
            }
            is RequestPhotoPreview -> {
                val fragment = SimplePreviewFragment()
                fragment.arguments = bundleOf(
                    "image_data" to event.photo,
                    "doc_set_type" to idDocSetType
                )
                navigateTo(fragment.forResult(PHOTO_PREVIEW_FRAGMENT_REQUEST_KEY), "SNSSimpleDocumentViewerFragment")
            }
            is OpenGalleryEvent -> openGallery()
            else -> super.handleEvent(event)
        }
    }

    // Being final means subclasses cannot skip the launcher setup. The launcher registers with the
    // activity's result registry and observes the fragment lifecycle, not the view lifecycle.
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tag = LogTagFactory.tagOf(this)

        val pickerLauncher = PickerLauncher(
            registry = requireActivity().activityResultRegistry,
            loggerTag = tag,
            acceptedMimeTypes = resources.getString(R.string.sns_gallery_type).toArray(),
            onGalleryImagePicked = { requestKey, uri -> onGalleryImagePicked(requestKey, uri) },
            idDocSetType = idDocSetType,
        ).apply {
            // This restores the id written by onSaveInstanceState.
            savedInstanceState?.getString(LAST_PICKER_REQUEST_ID)?.let { lastRequestId = it }
            this@BaseDocumentPickerFragment.lifecycle.addObserver(this)
        }
        photoPicker = pickerLauncher
    }

    // The id is written only when it is non-null, so a fresh launcher leaves nothing in saved
    // state.
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        photoPicker?.lastRequestId?.let {
            outState.putString(LAST_PICKER_REQUEST_ID, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These listeners sit on the activity's manager, not on childFragmentManager, so child
        // screens must set their results there. Setting a listener again for the same key replaces
        // the old one.
        requireActivity().supportFragmentManager.setFragmentResultListener(PHOTO_PICKER_FRAGMENT_REQUEST_KEY, this, this::onDocumentResult)
        requireActivity().supportFragmentManager.setFragmentResultListener(PHOTO_PREVIEW_FRAGMENT_REQUEST_KEY, this, this::onPhotoPreviewResult)
        requireActivity().supportFragmentManager.setFragmentResultListener("request_image_rotation", this, this::onImageRotationResult)
        requireActivity().supportFragmentManager.setFragmentResultListener(instructionsRequestKey, this, this::onInstructionsShownResult)

        // Null warnings are skipped. Collection is tied to the view lifecycle, so no sheet is
        // built when there is no view.
        viewModel.warningEventsFlow.collectIn(viewLifecycleOwner.lifecycleScope) { it?.let { showWarning(it) } }

    }

    // This is called afresh for every warning shown.
    abstract fun createBottomSheetView(): SNSCommonBottomSheetView

    // The event is only tracked, then handed to onDocumentIndexSelected. The default hook does
    // nothing, so removing the document is up to subclasses.
    protected fun onDeleteButtonClicked(index: Int) {
        analyticsDelegate.trackControl(control = Control.DeleteButton, payload = mapOf("index" to index))
        onDocumentIndexSelected(index)
    }

    protected fun onEmptyDocumentFieldClicked(index: Int) {
        analyticsDelegate.trackControl(control = Control.DocumentField, payload = mapOf("hasDocument" to false))
        viewModel.intent(PickDocumentIntent(index))
    }

    // With no file, the tap is tracked but no viewer opens.
    protected fun onDocumentFieldFilled(data: PhotoDocument) {
        analyticsDelegate.trackControl(control = Control.DocumentField, payload = mapOf("hasDocument" to true))
        data.file?.let { file ->
            appListener.showPreviewInAppImageViewerDialog(file, data.rotation, idDocSetType)
        }
    }

    protected open fun onDocumentIndexSelected(index: Int) {
        // no-op
    }

    /**
     * The gallery opens for a fresh timestamp id. If it can't, the view model is told the picker
     * was not launched.
     */
    private fun openGallery() {
        // The request id is the current time in milliseconds as a string, for example
        // "1700000000000".
        val picker = photoPicker
        if (picker != null && !picker.checkRequestId(System.currentTimeMillis().toString())) {
            viewModel.onPickerNotLaunched()
        }
    }

    /** A warning shows in the screen's sheet; dismissing it tells the view model. */
    private fun showWarning(warningEvent: ShowWarningEvent) {
        // The sheet's callback sends warningEvent.sheetState back to the view model as an intent.
        WarningBottomSheet(createBottomSheetView()) { viewModel.intent(warningEvent.sheetState) }.show(warningEvent.title, warningEvent.message)
    }

    private fun onInstructionsShownResult(requestKey: String, bundle: Bundle) {
        val args: Parcelable? = bundle.getParcelable("payload")
        // Success holds only when the code equals RESULT_OK (-1). A missing key reads as 0, which
        // is RESULT_CANCELED, so it counts as failure.
        viewModel.intent(OnInstructionsShowed(bundle.getInt("fragment_result_key") == Activity.RESULT_OK, args))
    }

    // The picker and preview keys must match between the launches in handleEvent and the listeners
    // in onViewCreated.
    companion object {

        private const val LAST_PICKER_REQUEST_ID = "last_picker_request_id"
        private const val PHOTO_PICKER_FRAGMENT_REQUEST_KEY = "request_photo_picker"
        private const val PHOTO_PREVIEW_FRAGMENT_REQUEST_KEY = "request_photo_viewer"
    }

}
