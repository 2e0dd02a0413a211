/*
 * Drives a proof-of-address upload screen that is built around one shared bottom-sheet view. The
 * view model emits DocUploadViewState, and renderState maps it onto the title, the example list,
 * two buttons and up to two file slots. User actions go back to the view model as intents:
 * RemoveDoc, ContinueIntent, PickDocumentIntent or the state's own example action. Incoming events
 * either fill that bottom sheet with accepted and rejected examples or forward an uploaded
 * document's type to SNSAppActivity. Button clicks and the examples sheet opening and closing are
 * reported to analytics under idDocSetType.
 */
package com.ixrevan.sns.internal.features.presentation.poa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.helper.getThemeColor
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.core.widget.SNSBodyTextView
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.core.widget.SNSImageView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.databinding.BottomSheetFilesBinding
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.trackScreen
import com.ixrevan.sns.internal.core.analytics.trackScreenAction
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.setOnClickAction
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.common.bindText
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.presentation.common.BaseDocumentPickerFragment
import com.ixrevan.sns.internal.features.presentation.common.ContinueIntent
import com.ixrevan.sns.internal.features.presentation.common.ImageDocumentsAwareViewModel
import com.ixrevan.sns.internal.features.presentation.common.PickDocumentIntent
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.utils.DocumentItemState

internal class ProofOfAddressUploadFragment : BaseDocumentPickerFragment<BottomSheetFilesBinding, ProofOfAddressViewModelBase, ProofOfAddressViewModel>() {

    /**
     * The factory reads the fragment's arguments, so the view model is built lazily on first
     * access rather than at construction.
     */
    private val viewModelLazy: Lazy<ProofOfAddressViewModel> = viewModels { createViewModelFactory(this) }

    /**
     * Returns the same lazy instance, so viewModel and viewModelLazy.value always refer to one
     * object.
     */
    override val viewModel: ProofOfAddressViewModel
        get() = viewModelLazy.value

    override val screen: Screen
        get() = Screen.PoaUploadScreen

    /**
     * This constant is passed with every trackScreen and trackScreenAction call in this fragment.
     */
    override val idDocSetType: String
        get() = "PROOF_OF_RESIDENCE"

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BottomSheetFilesBinding {
        // Passing false leaves attaching the inflated view to the fragment machinery.
        return BottomSheetFilesBinding.inflate(inflater, container, false)
    }

    /**
     * Works only while the binding exists; with no view it throws IllegalStateException through
     * error.
     */
    override fun createBottomSheetView(): SNSCommonBottomSheetView {
        val viewBinding = viewBinding
        return if (viewBinding != null) {
            viewBinding.bottomSheet
        } else {
            error("No view")
        }
    }

    override fun handleSuccessState(
        state: ProofOfAddressViewModelBase,
        savedInstanceState: Bundle?
    ) {
        // Only DocUploadViewState is rendered; any other subtype matches no branch and is ignored.
        when (val viewState = state as ProofOfAddressViewModelBase) {
            is DocUploadViewState -> renderState(viewState)
        }
    }

    override fun handleEvent(event: BaseEvent) {
        // Events not matched here fall through to the base class.
        when (event) {
            is ShowMoreExamplesEvent -> {
                showExamples(event)
            }
            is DocumentUploaded -> {
                // Only the document's type reaches the activity, and nothing happens while
                // appListener is null.
                appListener?.let { (it as SNSAppActivity).onDocumentUploaded(event.document.type) }
            }
            else -> super.handleEvent(event)
        }
    }

    /**
     * An open sheet absorbs the first finish request: it is hidden, false is returned and super is
     * skipped. A later request finds the sheet hidden and goes to the base class, as does any
     * request made without a binding.
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        val viewBinding = viewBinding ?: return super.onFinishCalled(reason)
        // A null bottomSheet yields null rather than false, so that case also goes to super.
        if (viewBinding.bottomSheet?.isHidden == false) {
            viewBinding.bottomSheet?.hide()
            return false
        }
        return super.onFinishCalled(reason)
    }

    /**
     * Selecting a document slot by index removes the document at that same index.
     */
    override fun onDocumentIndexSelected(docIdx: Int) {
        viewModelLazy.value.intent(RemoveDoc(docIdx))
    }

    /**
     * Every emitted state rebuilds the whole screen, so rendering the same state twice yields the
     * same views.
     */
    private fun renderState(state: DocUploadViewState) {
        val viewBinding = viewBinding ?: return

        viewBinding.title.isVisible = true
        viewBinding.subtitle2.isVisible = true
        viewBinding.scrollView.isVisible = true
        // The frame is hidden whenever content is rendered.
        viewBinding.frame.isVisible = false
        viewBinding.title.text = state.title
        viewBinding.subtitle2.text = state.subtitle
        viewBinding.subtitle.text = state.exampleTitle
        viewBinding.listContainer.run {
            // Old rows are cleared first; otherwise each new state would append its example lines
            // again.
            removeAllViews()
            // When exampleText is null the list stays empty.
            state.exampleText?.let { items ->
                items.forEach { example ->
                    val item = SNSSubtitle2TextView(requireContext())
                    item.text = example
                    // The themed color is used when the theme defines one; otherwise the
                    // sns_contentStrong resource is used.
                    item.setTextColor(item.getThemeColor(SNSColorElement.CONTENT_STRONG) ?: item.context.getColor(R.color.sns_contentStrong))
                    addView(item)
                }
            }
        }

        // More examples
        viewBinding.linkButton.text = state.examplesButtonTitle
        // The listener is replaced on each render, so a click always sees the state it was bound
        // with.
        setOnClickAction({ onExamplesButtonClicked(state) }, viewBinding.linkButton)
        viewBinding.linkButton.isEnabled = state.examplesButtonEnabled

        // Primary button
        viewBinding.primaryButton.text = state.primaryButtonTitle
        viewBinding.primaryButton.isEnabled = state.primaryButtonEnabled
        // The current state and binding are captured, so the continue logic checks this state's
        // first file.
        setOnClickAction({ onContinueButtonClicked(state, viewBinding) }, viewBinding.primaryButton)

        // File formats
        viewBinding.caption.text = state.fileFormats

        // Document upload
        val itemState = DocumentItemState(
            emptyText = state.addFile,
            emptyTextSeveral = state.optionalAddFile,
            filledText = state.documentLabel,
            filledTextSeveral = state.optionalDocumentLabel,
            optionalText = state.optionalSuffix,
            uploadingDescription = state.uploading,
            uploadedDescription = state.processing,
        )
        // The first slot is always shown, while the second appears only when state.file2 is
        // non-null.
        viewBinding.firstFile.apply {
            actionHandler.bindItem(this, state.file1.doc, state.file1.isClickable, state.file1.isOptional, itemState)
            isVisible = true
            isEnabled = state.file1.isEnabled
        }
        viewBinding.secondFile.apply {
            state.file2?.let {
                actionHandler.bindItem(this, it.doc, it.isClickable, it.isOptional, itemState)
                isVisible = true
                isEnabled = it.isEnabled
            } ?: run {
                // With no second file state, the slot is hidden and left unbound.
                isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Icons are set once per view creation, while bindItem runs again on every state in
        // renderState.
        actionHandler.setupIcons(
            viewBinding?.firstFile,
            viewBinding?.secondFile,
        )
    }

    private fun onExamplesButtonClicked(state: DocUploadViewState) {
        analyticsDelegate.trackControl(Control.InfoButton)
        // The action comes from the state, so the view model decides what the examples button
        // does.
        viewModelLazy.value.intent(state.exampleButtonAction)
    }

    private fun onContinueButtonClicked(
        state: DocUploadViewState,
        viewBinding: BottomSheetFilesBinding
    ) {
        analyticsDelegate.trackControl(Control.ContinueButton)

        // If the first slot already holds a document, the button continues; otherwise it starts
        // picking and sends the button's view id with the request.
        if (state.file1.doc != null) {
            viewModelLazy.value.intent(ContinueIntent)
        } else {
            (viewModel as ImageDocumentsAwareViewModel).intent(PickDocumentIntent(viewBinding.primaryButton.id))
        }
    }

    /**
     * Each ShowMoreExamplesEvent inflates a fresh examples layout into the shared bottom sheet.
     */
    private fun showExamples(event: ShowMoreExamplesEvent) {
        val viewBinding = viewBinding ?: return

        // Instantiate bottom sheet
        val view = viewBinding.bottomSheet.inflate(R.layout.sns_poa_examples_bottom_sheet)
        // requireViewById throws if the inflated layout lacks this id.
        val button = view.requireViewById<SNSPrimaryButton>(R.id.sns_poa_examples_button)
        val content = view.requireViewById<LinearLayout>(R.id.sns_poa_examples_scroller_content)

        button.text = event.closeButton
        // Closing logs DismissButton for the instructions screen before hiding the sheet.
        setOnClickAction({
            analyticsDelegate.trackScreenAction(Screen.PoaInstructionsScreen, idDocSetType, Control.DismissButton)
            viewBinding.bottomSheet.hide()
        }, button)

        when {
            // A null or empty list adds neither a title nor rows; for example, no accepted items
            // and two rejected ones give one REJECTED title followed by two item rows.
            event.weAcceptItems.isNullOrEmpty() -> {
                // Skip
            }

            else -> {
                content.addView(
                    createExampleTitle(
                        event.weAcceptTitle,
                        event.weAcceptIcon,
                        SNSStepState.APPROVED
                    )
                )
                event.weAcceptItems.forEach { item ->
                    content.addView(createExampleItem(item))
                }
            }
        }
        when {
            event.weDontAcceptItems.isNullOrEmpty() -> {
                // Skip
            }

            else -> {
                content.addView(
                    createExampleTitle(
                        event.weDontAcceptTitle,
                        event.weDontAcceptIcon,
                        SNSStepState.REJECTED
                    )
                )
                event.weDontAcceptItems.forEach { item ->
                    content.addView(createExampleItem(item))
                }
            }
        }

        // The callback receives true on show and false on hide, which drives
        // trackInstructionsState.
        viewBinding.bottomSheet.setStateCallback { trackInstructionsState(it) }
        // The sheet is shown only after its content has been filled.
        viewBinding.bottomSheet.show()
    }

    /**
     * Builds a section header whose icon is marked with the given step state; a null icon keeps
     * the layout's default image.
     */
    private fun createExampleTitle(
        description: CharSequence?,
        icon: String?,
        status: SNSStepState
    ): LinearLayout {
        // The row is inflated without a parent, and addView attaches it later.
        val view =
            layoutInflater.inflate(R.layout.sns_poa_examples_bottom_sheet_title, null, false)
        val image = view.requireViewById<SNSImageView>(R.id.sns_image)
        val text = view.requireViewById<SNSSubtitle1TextView>(R.id.sns_title)

        text.text = description
        // The icon string is resolved to a drawable through AppInfo.iconHandler.
        icon?.let { image.setImageDrawable(AppInfo.iconHandler.onResolveIcon(requireContext(), it)) }
        image.setSnsStepState(status)

        // The cast requires the layout's root to be a LinearLayout.
        return view as LinearLayout
    }

    /**
     * Title and text take CONTENT_STRONG only when the theme defines it, otherwise keeping the
     * layout color, with no resource fallback as in renderState. The subtitle shows validMonth in
     * CONTENT_WEAK.
     */
    private fun createExampleItem(item: ExampleItem): ConstraintLayout {
        val view =
            layoutInflater.inflate(R.layout.sns_poa_examples_bottom_sheet_item, null, false)
        val title = view.requireViewById<SNSSubtitle2TextView>(R.id.sns_title)
        val text = view.requireViewById<SNSBodyTextView>(R.id.sns_text)
        val subtitle = view.requireViewById<SNSBodyTextView>(R.id.sns_subtitle)

        // The cast requires the layout's root to be a ConstraintLayout.
        val viewer = view as ConstraintLayout
        val color = viewer.getThemeColor(SNSColorElement.CONTENT_STRONG)
        title.run {
            color?.let(this::setTextColor)
            this.bindText(item.title)
        }
        text.run {
            color?.let(this::setTextColor)
            this.bindText(item.text)
        }
        subtitle.run {
            this.getThemeColor(SNSColorElement.CONTENT_WEAK)?.let(this::setTextColor)
            this.bindText(item.validMonth)
        }

        return viewer
    }

    /**
     * Showing logs a screen view for the instructions screen, and hiding logs a screen action with
     * no control.
     */
    private fun trackInstructionsState(show: Boolean) {
        when {
            show -> {
                analyticsDelegate.trackScreen(Screen.PoaInstructionsScreen, idDocSetType)
            }

            else -> {
                analyticsDelegate.trackScreenAction(Screen.PoaInstructionsScreen, idDocSetType)
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The Document parcelable under "ARGS_DOCUMENT" is null when the arguments or that key are
         * absent. The raw arguments bundle is passed as well, together with the fragment and its
         * serviceLocator.
         */
        fun createViewModelFactory(
            fragment: ProofOfAddressUploadFragment
        ) = ProofOfAddressViewModelFactory(
            fragment.arguments?.getParcelableCompat("ARGS_DOCUMENT", Document::class.java, null),
            fragment,
            fragment.serviceLocator,
            fragment.arguments
        )
    }
}
