package com.ixrevan.sns.internal.features.presentation.preview.simplepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.SnsFragmentSimplePreviewBinding
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.domain.documents.Cancelled
import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.PhotoPreview
import com.ixrevan.sns.internal.features.domain.documents.Retake
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess

/**
 * The photo preview (SNSSimpleDocumentViewerFragment): the photo in [ARG_IMAGE_DATA] with confirm and
 * retake. It answers its request key with [KEY_RESULT_DATA]: [RotatedSuccess] on confirm, [Retake] on
 * retake, and closes.
 */
internal class SimplePreviewFragment : BaseFragment<SnsFragmentSimplePreviewBinding, PreviewState, SimplePreviewViewModel>() {

    private val photo: PhotoPreview get() = requireArguments().getParcelable(ARG_IMAGE_DATA)!!

    override val idDocSetType: String get() = arguments?.getString(ARG_DOC_SET_TYPE) ?: "TYPE_UNKNOWN"

    override val viewModel: SimplePreviewViewModel by viewModels {
        SimplePreviewViewModelFactory(photo, this, arguments, serviceLocator)
    }

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?) = SnsFragmentSimplePreviewBinding.inflate(inflater, parent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding ?: return
        binding.confirm.setOnClickListener { answer(RotatedSuccess(photo.file, photo.rotation)) }
        binding.retake.setOnClickListener { answer(Retake(photo.file, photo.fromGallery)) }
    }

    override fun handleSuccessState(state: PreviewState, savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.image.setImageBitmap(state.bitmap)
        state.confirmText?.let { binding.confirm.text = it }
        state.retakeText?.let { binding.retake.text = it }
    }

    /** Back closes the preview as not taken: the page shown is dropped ([Cancelled]). */
    override fun onFinishCalled(reason: FinishReason): Boolean = false.also { answer(Cancelled(photo.file)) }

    private fun answer(state: ParcelableDocumentState) {
        arguments?.getString(ARG_REQUEST_KEY)?.let {
            parentFragmentManager.setFragmentResult(it, Bundle().apply { putParcelable(KEY_RESULT_DATA, state) })
        }
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    companion object {
        const val ARG_IMAGE_DATA = "image_data"
        const val ARG_DOC_SET_TYPE = "doc_set_type"
        const val KEY_RESULT_DATA = "result_data"
    }
}
