/*
 * Hosts the chip-reading screen. It reads DocumentArgs from its arguments and obtains
 * MrtdReadViewModel through a factory. In init it wires three helpers that pull NFC, screen and
 * animation state from the view model through lambdas. The view binding is built by hand, checking
 * each required child view before wrapping the root layout. The document args also decide the
 * reader kind in the open payload and the id-doc set type reported to the base fragment.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsFragmentMrtdReadBinding
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadBinder
import com.ixrevan.sns.internal.features.data.model.common.BasicPassport
import com.ixrevan.sns.internal.features.data.model.common.DocumentArgs
import com.ixrevan.sns.internal.features.data.model.common.KinegramPassport
import com.ixrevan.sns.internal.features.data.model.common.MRTDInstructionType
import com.ixrevan.sns.nfc.R as NfcR

internal class MrtdPreviewFragment : BaseFragment<SnsFragmentMrtdReadBinding, MrtdBaseViewModel, MrtdReadViewModel>() {

    /**
     * Resolved on first use; if arguments are missing or hold no DocumentArgs under this key,
     * casting null to the non-null type throws.
     */
    private val documentArgs: DocumentArgs by lazy {
        arguments?.let { BundleUtils.get(it, "ARGS_MRTD_DOCUMENT", DocumentArgs::class.java, null) } as DocumentArgs
    }

    private val viewModel: MrtdReadViewModel by viewModels {
        MrtdReadViewModelFactory(this, serviceLocator, arguments)
    }

    /**
     * The helpers receive lambdas rather than values, so the view model and documentArgs are read
     * only when a helper calls them, after construction has finished and arguments are set.
     */
    init {
        NfcReadBinder(this, { viewModel.controller }, { viewModel.intent(MrtdReadIntent) })
        MrtdScreenRenderer(this) { viewModel.screenState }
        MrtdAnimationRenderer(this, { viewModel.animationState }, {
            // The instruction type picks the animation shown while the document is held to the phone.
            val animationRes = when (documentArgs.instructionType) {
                // ID_CARD picks the card animation from this module's resources, PASSPORT picks
                // the first passport animation from the nfc module, and every other type gets the
                // second one.
                MRTDInstructionType.ID_CARD -> R.raw.sns_animation_nfc_id_card
                MRTDInstructionType.PASSPORT -> NfcR.raw.sns_animation_nfc_passport_1
                else -> NfcR.raw.sns_animation_nfc_passport_2
            }
            MrtdAnimationConfig(animationRes, documentArgs.instructionTitle, documentArgs.instructionText)
        })
    }

    override fun getViewModel() = viewModel

    override fun getLogTag() = "SNSMRTDReadFragment"

    override fun getIdDocSetType() = documentArgs.document.type.value

    /**
     * The when has no else branch, so it compiles only while DocumentArgs has just these two
     * subtypes; the chosen name is stored under the "reader" key.
     */
    override fun getOpenPayload() = mapOf(
        "reader" to when (documentArgs) {
            is BasicPassport -> "basic"
            is KinegramPassport -> "kinegram"
        }
    )

    /**
     * Inflates without attaching to the container, then checks the required children in a fixed
     * order and throws, naming the first id that is missing. The root must be an
     * SNSBackgroundConstraintLayout or the cast throws.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsFragmentMrtdReadBinding {
        val view: View = inflater.inflate(R.layout.sns_fragment_mrtd_read, container, false)
        val rootLayout = view as SNSBackgroundConstraintLayout
        val missingId = when {
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.sns_custom_view_container) == null ->
                R.id.sns_custom_view_container
            ViewBindings.findChildViewById<Guideline>(view, R.id.sns_guideline_end) == null ->
                R.id.sns_guideline_end
            ViewBindings.findChildViewById<Guideline>(view, R.id.sns_guideline_start) == null ->
                R.id.sns_guideline_start
            ViewBindings.findChildViewById<SNSPrimaryButton>(view, R.id.sns_primary_button) == null ->
                R.id.sns_primary_button
            ViewBindings.findChildViewById<SNSSecondaryButton>(view, R.id.sns_secondary_button) == null ->
                R.id.sns_secondary_button
            ViewBindings.findChildViewById<SNSToolbarView>(view, R.id.sns_toolbar) == null ->
                R.id.sns_toolbar
            else -> return SnsFragmentMrtdReadBinding(rootLayout)
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
