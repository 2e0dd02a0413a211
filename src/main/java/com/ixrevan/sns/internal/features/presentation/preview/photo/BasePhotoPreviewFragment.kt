package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.SnsFragmentSimplePreviewBinding
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.PreviewState

/**
 * A document step's photo preview screen: the photo its model shows, continue (confirm) and
 * close (retake); the subclasses say what closing does.
 */
internal abstract class BasePhotoPreviewFragment<VM : BasePhotoPreviewViewModel> :
    BaseFragment<SnsFragmentSimplePreviewBinding, PreviewState, VM>() {

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?) = SnsFragmentSimplePreviewBinding.inflate(inflater, parent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding ?: return
        binding.confirm.setOnClickListener { viewModel.onContinue() }
        binding.retake.setOnClickListener { onClose() }
    }

    override fun handleSuccessState(state: PreviewState, savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.image.setImageBitmap(state.bitmap)
        state.confirmText?.let { binding.confirm.text = it }
        state.retakeText?.let { binding.retake.text = it }
    }

    open fun onClose() = finish()

    fun finish() = viewModel.finish()
}
