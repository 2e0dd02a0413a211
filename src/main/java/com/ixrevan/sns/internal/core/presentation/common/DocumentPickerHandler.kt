/*
 * Routes a document pick either through a capture screen or through the system picker, then
 * through a preview screen, and hands the accepted result to onDocumentPicked. launch stores the
 * request and opens its source. Camera results arrive in onCameraResult and gallery results in
 * onGalleryResult, and both meet in openPhotoViewer, which stores the pick and opens the preview.
 * The preview answers under REQUEST_PHOTO_VIEWER in onPickerResult, which delivers the pick,
 * reopens the same source for a retake, or clears both pending values. onViewCreated must run
 * first, or the preview's answer has no listener.
 */
package com.ixrevan.sns.internal.core.presentation.common

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.internal.core.presentation.camera.CameraPicker
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.DocumentPickerResult
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.domain.documents.GalleryRequest
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.domain.documents.PickerRequest
import com.ixrevan.sns.internal.features.domain.documents.Retake
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCaptureFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.SimplePreviewFragment

internal class DocumentPickerHandler(
    fragment: BaseFragmentCompanion,
    private val resultStorage: ImageRotator,
    private val onDocumentPicked: (DocumentPickerResult) -> Unit
) : ViewLifecycleComponent(fragment, null) {

    private val tag = "DocPickerWithPreview"

    private companion object {
        const val REQUEST_PHOTO_VIEWER = "REQUEST_PHOTO_VIEWER"
        const val REQUEST_CAMERA_PICKER = "REQUEST_CAMERA_PICKER"
    }

    private val cameraPicker = CameraPicker(this, ::onCameraResult)
    private val galleryPicker = GalleryPickerHandler(this, ::onGalleryResult)

    /**
     * Kept so that a Retake answer can reopen the same source; cleared on success and on any other
     * answer.
     */
    private var pendingRequest: Parcelable? by Arguments("PENDING_DOCUMENT_PICKER_REQUEST", Parcelable::class.java)
    /**
     * Holds the picked file between openPhotoViewer and the preview's answer.
     */
    private var pendingResult: DocumentPickerResult? by Arguments("PENDING_DOCUMENT_PICKER_RESULT", DocumentPickerResult::class.java)

    override val logPrefix: String get() = tag

    /** Opens the source of [request] (the camera picker for a [PickerRequest], the system's picker for a [GalleryRequest]). */
    fun launch(request: Parcelable) {
        pendingRequest = request
        // A request of any other type is stored but opens nothing.
        when (request) {
            is PickerRequest -> owner.navigateTo(pickerScreen(request), "SNSPhotoDocumentPickerFragment2")
            is GalleryRequest -> galleryPicker.launchPicker(request)
        }
    }

    /** The capture screen for [request], answering [REQUEST_CAMERA_PICKER]. */
    private fun pickerScreen(request: PickerRequest) = with(owner) {
        DocumentCaptureFragment().apply {
            arguments = bundleOf(
                "EXTRA_DOCUMENT_TYPE" to request.document.type.value,
                "EXTRA_DOCUMENT_SIDES" to ArrayList(request.sides.map { it.value }),
                "EXTRA_COUNTRY_CODE" to request.countryCode,
            )
        }.forResult(REQUEST_CAMERA_PICKER)
    }

    override fun onViewCreated() {
        // The listener is tied to the view lifecycle, so it is removed when the view is destroyed
        // and registered again when onViewCreated runs for a new view.
        owner.requireActivity().supportFragmentManager.setFragmentResultListener(
            REQUEST_PHOTO_VIEWER,
            owner.viewLifecycleOwner,
            this::onPickerResult,
        )
    }

    private fun onCameraResult(cameraResult: CameraActionType) {
        // The capture result is reshaped into the same DocumentPickerResult the gallery path
        // yields, so both paths share openPhotoViewer.
        openPhotoViewer(DocumentPickerResult(cameraResult.file, cameraResult.sourceFile, cameraResult.country, cameraResult.fromGallery))
    }

    private fun onGalleryResult(cameraResult: DocumentPickerResult) {
        openPhotoViewer(cameraResult)
    }

    private fun openPhotoViewer(cameraResult: DocumentPickerResult) {
        pendingResult = cameraResult
        val imagePreview = PhotoPreview(cameraResult.file, cameraResult.isFromGallery, null)
        val docSetType = owner.idDocSetType
        val previewFragment = SimplePreviewFragment().apply {
            arguments = bundleOf("image_data" to imagePreview, "doc_set_type" to docSetType)
        }

        with(owner) { navigateTo(previewFragment.forResult(REQUEST_PHOTO_VIEWER), "SNSSimpleDocumentViewerFragment") }
    }

    private fun onPickerResult(requestKey: String, bundle: Bundle) {
        // A missing or unreadable "result_data" gives null and falls to the last branch, which
        // clears both pending values.
        val state: ParcelableDocumentState? = BundleUtils.getParcelableCompat(bundle, "result_data", ParcelableDocumentState::class.java, null)
        if (state is RotatedSuccess) {
            val rotation = state.rotation
            pendingRequest = null

            // Reads and clears pendingResult in one step, so a repeated success answer delivers
            // nothing.
            val data = (pendingResult)?.let { it ->
                pendingResult = null
                it
            }

            if (data == null) {
                // NOOP
            } else {
                // Rotation is applied only when both a file and a rotation exist; the pick is
                // delivered either way.
                if (data.file != null) {
                    if (rotation != null) {
                        resultStorage.rotateImage(rotation, data.file)
                    }
                }
                onDocumentPicked(data)
            }
        } else if (state is Retake) {
            // The previewed file is dropped, but pendingRequest is kept so the same source can
            // open again.
            pendingResult = null

            when (val request = pendingRequest) {
                is PickerRequest -> {
                    // The retake copy replaces the stored request, so a later retake starts from
                    // it too.
                    val retakeRequest = request.copy(retake = true)
                    pendingRequest = retakeRequest
                    cameraPicker.owner.navigateTo(pickerScreen(retakeRequest), "SNSPhotoDocumentPickerFragment2")
                }
                is GalleryRequest -> {
                    pendingRequest = request
                    galleryPicker.launchPicker(request)
                }
                else -> {}
            }
        } else {
            // Any other answer, including a missing state, abandons the pick.
            pendingRequest = null
            pendingResult = null
        }
    }
}
