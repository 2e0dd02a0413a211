/*
 * Specializes the base preview for the identity document, whose model is an IdentityPhotoPresenter
 * built from the Document in the arguments. The document selector answers on the parent fragment
 * manager. Those bundles reach the model either as a chosen type and country or as a chosen eKYC
 * source. When the parent fragment implements Host, picker requests and the completed finish are
 * redirected to it. The host returns its pages through onPageTaken, which fills in a missing side
 * before handing them to the model.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.FinishEvent
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.domain.documents.PhotoPickerRequestAction
import com.ixrevan.sns.internal.features.presentation.preview.photo.BasePhotoPreviewFragment
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.PreviewState

/**
 * The identity document's photo screen: it takes the type and country the document selector
 * answers, has each side taken, shows the page taken with continue and retake, and uploads the
 * pages. Inside a step screen that takes the photos itself ([Host]) the capture is the host's.
 */
internal class IdentityPhotoFragment : BasePhotoPreviewFragment<IdentityPhotoPresenter>() {

    /** A step screen that takes the pages for this screen and goes on once they are uploaded. */
    interface Host {
        /** The capture asked for (its sides, country and type in [request]). */
        fun capture(request: PhotoPickerRequestAction)

        /** The pages are uploaded; [result] is the upload's answer. */
        fun onUploaded(result: Any?)
    }

    companion object {
        /**
         * newInstance stores the Document under this key, and the document property reads it back.
         */
        const val ARGS_DOCUMENT = "ARGS_DOCUMENT"

        /** The document selector's answer: [RESULT_ID_DOC_TYPE] and [RESULT_COUNTRY]. */
        const val REQUEST_SELECTOR = "identity_photo_selector"

        /** The selector's eKYC source picked in place of photos: [RESULT_ID_DOC_TYPE] and [RESULT_SOURCE]. */
        const val REQUEST_EKYC_SOURCE = "identity_photo_ekyc_source"
        const val RESULT_ID_DOC_TYPE = "result_selected_id_doc_type"
        const val RESULT_COUNTRY = "result_selected_country"
        const val RESULT_SOURCE = "result_selected_source"

        fun newInstance(document: Document) = IdentityPhotoFragment().apply { arguments = bundleOf(ARGS_DOCUMENT to document) }

        @JvmStatic
        fun handlePrimaryResult(fragment: IdentityPhotoFragment, requestKey: String, result: Bundle) {
            // A bundle without a type is ignored; a missing country becomes empty, which
            // selectDocument turns into no country.
            val type = result.getString(RESULT_ID_DOC_TYPE) ?: return
            fragment.viewModel.selectDocument(type, result.getString(RESULT_COUNTRY).orEmpty())
        }

        @JvmStatic
        fun handleSecondaryResult(fragment: IdentityPhotoFragment, requestKey: String, result: Bundle) {
            val type = result.getString(RESULT_ID_DOC_TYPE) ?: return
            // Both type and source are required; if either is missing the result is dropped.
            fragment.viewModel.onEkycSourceSelected(type, result.getString(RESULT_SOURCE) ?: return)
        }
    }

    private val document by lazy(LazyThreadSafetyMode.NONE) {
        // Throws on first use unless the arguments hold a Document under ARGS_DOCUMENT, as
        // newInstance sets up.
        BundleUtils.getParcelableCompat(requireArguments(), ARGS_DOCUMENT, Document::class.java, null)!!
    }

    override val idDocSetType: String get() = document.type.value

    override val viewModel: IdentityPhotoPresenter by viewModels { IdentityPhotoViewModelFactory(document, this, serviceLocator, arguments) }

    /**
     * Resolved on every access from the current parent; without a Host parent the base fragment
     * handles pickers and finishing.
     */
    private val host: Host? get() = parentFragment as? Host

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered on the parent manager, so the selector must publish its results there; the
        // two listeners differ only in their index.
        parentFragmentManager.setFragmentResultListener(REQUEST_SELECTOR, viewLifecycleOwner, BundleResultListener(this, 0))
        parentFragmentManager.setFragmentResultListener(REQUEST_EKYC_SOURCE, viewLifecycleOwner, BundleResultListener(this, 1))
        super.onViewCreated(view, savedInstanceState)
    }

    /** The side the last capture was asked for. */
    private var requestedSide: IdentitySide? = null

    /** The host's page, of the side it was taken for (back on the host's capture goes to the side before), else the side asked for. */
    fun onPageTaken(page: CameraActionType) =
        viewModel.onPicked(page.copy(side = page.side ?: requestedSide ?: viewModel.captureHelper.identitySideState.identitySide))

    /** Continue and retake show while a page taken waits for them. */
    override fun handleSuccessState(state: PreviewState, savedInstanceState: Bundle?) {
        super.handleSuccessState(state, savedInstanceState)
        // Retake hides together with continue here, whereas the base only toggles continue.
        showActions(state.bitmap != null)
    }

    private fun showActions(show: Boolean) = viewBinding?.let {
        it.confirm.isVisible = show
        it.retake.isVisible = show
    }

    override fun handleEvent(event: BaseEvent) {
        // Read once so both conditions see the same parent.
        val host = host
        when {
            host != null && event is PhotoPickerRequestAction -> {
                // Kept so a page the host returns without a side gets the side asked for. An empty
                // sides list leaves null, and onPageTaken then falls back to the capture state's
                // side.
                requestedSide = event.pickerRequest.sides.firstOrNull()
                // Hidden while the host captures; the next state carrying a bitmap shows them
                // again.
                showActions(false)
                host.capture(event)
            }
            // Only a Completed finish goes to the host, with the upload answer the model kept;
            // Cancelled or Close still reach the base fragment.
            host != null && event is FinishEvent && event.reason == FinishReason.Completed -> host.onUploaded(viewModel.uploadResult)
            else -> super.handleEvent(event)
        }
    }
}
