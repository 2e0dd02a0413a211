/*
 * Shows a document step's captured page with continue and retake, and turns the screen model's
 * events into UI. Picker requests go to one DocumentPickerHandler, instruction requests start the
 * instructions screen, and a DefaultSecondSideListener event opens the second-side dialog. Picked
 * pages, the second-side answer and the instructions result all flow back into the model, which
 * decides the next step. Rendering only sets the image and button texts from PreviewState.
 * Subclasses supply the model and idDocSetType, and may override handleEvent, handleSuccessState
 * or onClose.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.SnsFragmentSimplePreviewBinding
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.common.DocumentPickerHandler
import com.ixrevan.sns.internal.features.data.model.common.CameraActionType
import com.ixrevan.sns.internal.features.domain.ImageRotator
import com.ixrevan.sns.internal.features.domain.documents.PhotoPickerRequestAction
import com.ixrevan.sns.internal.features.domain.documents.SelfieRequestAction
import com.ixrevan.sns.internal.features.domain.documents.ShowInstructions
import com.ixrevan.sns.internal.features.presentation.preview.simplepreview.PreviewState
import com.ixrevan.sns.internal.features.presentation.utils.DefaultSecondSideListener
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideDialog

/**
 * A document step's photo preview screen: the pages come from the project's pickers (the capture
 * screen, whose gallery stands beside the camera; each page confirmed on the picker's preview,
 * a retake opening the same source again), the last one shows with continue (confirm) and retake;
 * the subclasses say what closing does.
 */
internal abstract class BasePhotoPreviewFragment<VM : PhotoCaptureViewModel<*>> :
    BaseFragment<SnsFragmentSimplePreviewBinding, PreviewState, VM>() {

    /** The step's pickers: the page they confirm goes to the model as the side it asked for. */
    private val pickers = DocumentPickerHandler(this, ImageRotator()) { picked ->
        picked.file?.let { file ->
            val side = viewModel.captureHelper.identitySideState.identitySide
            // The side is read when the page arrives, so a side switched before the capture opened
            // tags this page. A page with no original uses the picked file for both.
            viewModel.onPicked(CameraActionType(file, picked.original ?: file, side, country = picked.countryCode, fromGallery = picked.isFromGallery))
        }
    }

    private val secondSide = SecondSideDialog(this) { viewModel.onSecondSideAnswered(it) }

    /**
     * Includes the step's document set type, so screens of different steps listening on the
     * activity's fragment manager never share a key.
     */
    private val instructionsRequestKey: String get() = "instructions_request_key_$idDocSetType"

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?) = SnsFragmentSimplePreviewBinding.inflate(inflater, parent)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set on the activity's manager, where the instructions screen answers, and tied to the
        // view lifecycle so it is replaced with each new view. Anything but RESULT_OK, or a
        // payload that isn't an event, makes the model close as cancelled.
        requireActivity().supportFragmentManager.setFragmentResultListener(instructionsRequestKey, viewLifecycleOwner) { _, result ->
            @Suppress("DEPRECATION")
            viewModel.onInstructionsShown(result.getInt(KEY_RESULT) == Activity.RESULT_OK, result.getParcelable<Parcelable>(KEY_PAYLOAD))
        }
        super.onViewCreated(view, savedInstanceState)
        // Without a binding the buttons stay unwired.
        val binding = viewBinding ?: return
        binding.confirm.setOnClickListener { viewModel.onContinue() }
        binding.retake.setOnClickListener { viewModel.retake() }
    }

    override fun handleEvent(event: BaseEvent) {
        // Both picker request kinds use the same handler, whose result callback above feeds
        // onPicked; unknown events go to the base fragment.
        when (event) {
            is ShowInstructions -> appListener.startInstructions(event.introParams, event.payload, instructionsRequestKey)
            is PhotoPickerRequestAction -> pickers.launch(event.pickerRequest)
            is SelfieRequestAction -> pickers.launch(event.pickerRequest)
            is DefaultSecondSideListener -> secondSide.showDialog()
            else -> super.handleEvent(event)
        }
    }

    override fun handleSuccessState(state: PreviewState, savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.image.setImageBitmap(state.bitmap)
        // The confirm hands on the page shown, so it shows only with one.
        binding.confirm.isVisible = state.bitmap != null
        // A null text leaves whatever the button already shows, such as the layout's default.
        state.confirmText?.let { binding.confirm.text = it }
        state.retakeText?.let { binding.retake.text = it }
    }

    /**
     * Subclasses may close differently; by default the whole flow ends with Close.
     */
    open fun onClose() = finish()

    /** The screen closes, and the flow with it. */
    fun finish() = viewModel.finish(FinishReason.Close)
}
