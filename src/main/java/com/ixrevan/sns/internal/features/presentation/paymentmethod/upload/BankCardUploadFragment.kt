/*
 * Shows a bank card document upload screen inside a bottom sheet and turns view model output into
 * views. The view model is built by a factory that reads the document and the photo amount from
 * the fragment arguments when the view model is first accessed. Each DocUpload success state
 * redraws the header, the texts, the primary button and up to two file slots. Button clicks and
 * slot removals go back to the view model as intents, and a DocumentUploaded event passes the
 * document type to the host activity.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.widget.SNSCommonBottomSheetView
import com.ixrevan.sns.databinding.SnsBottomSheetBinding
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.applyText
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.presentation.common.BaseDocumentPickerFragment
import com.ixrevan.sns.internal.features.presentation.common.ImageDocumentsAwareViewModel
import com.ixrevan.sns.internal.features.presentation.common.PickDocumentIntent
import com.ixrevan.sns.internal.features.presentation.common.OpenImageSourcePickerIntent
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity
import com.ixrevan.sns.internal.features.presentation.utils.DocumentItemState
import unnamed.CoroutineErrors

/**
 * Represents bank card upload screen
 */
internal class BankCardUploadFragment : BaseDocumentPickerFragment<SnsBottomSheetBinding, UploadViewAction, PaymentMethodsUploadViewModel>() {

    override val idDocSetType: String = "PAYMENT_METHODS"

    override val screen = Screen.PaymentMethodsBankCardUploadScreen

    /**
     * The factory lambda runs only when the view model is first created, so arguments must already
     * be set by then.
     */
    override val viewModel: PaymentMethodsUploadViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Both are lazy so the arguments are parsed only when the factory first needs them, and each
     * is parsed at most once.
     */
    private val documentLazy = lazy { resolveDocument() }
    private val photosAmountLazy = lazy { resolvePhotosAmount() }

    /**
     * This is a lambda property rather than a method, so viewModels can call it as its factory
     * producer; it hands the fragment itself, the service locator and the raw arguments to the
     * factory.
     */
    private val createViewModelFactory = {
        BankCardUploadViewModelFactory(
            documentLazy.value,
            photosAmountLazy.value,
            this@BankCardUploadFragment,
            serviceLocator,
            arguments
        )
    }

    /**
     * Provides view binding
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsBottomSheetBinding {
        return SnsBottomSheetBinding.inflate(inflater, container, false)
    }

    /**
     * Returns the bottom sheet view
     */
    override fun createBottomSheetView(): SNSCommonBottomSheetView {
        // The !! throws if this is called while no view binding exists, so it is only valid while
        // the view exists.
        return viewBinding!!.bottomSheet
    }

    /**
     * Handles view model events
     */
    override fun handleEvent(event: BaseEvent) {
        // If appListener is null, the safe call skips the activity, so the event is dropped; every
        // other event goes to the base class.
        when (event) {
            is DocumentUploaded -> (appListener as SNSAppActivity?)?.handleDocumentType(event.document.type)
            else -> super.handleEvent(event)
        }
    }

    /**
     * Handles success state
     */
    override fun handleSuccessState(state: UploadViewAction, extras: Bundle?) {
        // Only DocUpload is rendered; any other UploadViewAction is ignored here.
        when (state) {
            is DocUpload -> renderState(state)
        }
    }

    /**
     * Handles finish call: an open bottom sheet is closed first instead of finishing
     */
    override fun onFinishCalled(reason: FinishReason): Boolean {
        // Returning false keeps the screen and only hides the sheet; a later finish call, with the
        // sheet hidden, reaches the base class.
        viewBinding?.bottomSheet?.let { bottomSheet ->
            if (!bottomSheet.isHidden) {
                viewBinding?.bottomSheet?.hide()
                return false
            }
        }
        return super.onFinishCalled(reason)
    }

    private fun renderState(state: DocUpload) {
        viewBinding?.apply {
            // These sections are made visible on every render, so the first state received reveals
            // them.
            header.isVisible = true
            subtitleSecondary.isVisible = true
            scrollView.isVisible = true

            header.text = state.title
            subtitleSecondary.text = state.subtitle
            subtitle.text = state.body
            caption.applyText(state.disclaimer)

            primaryButton.text = state.primaryButton.title
            // A null action disables the button, and the null branch below keeps the when
            // exhaustive.
            primaryButton.isEnabled = state.primaryButton.action != null
            primaryButton.setOnClickListener {
                // Analytics are recorded on every click before the action is dispatched.
                analyticsDelegate.trackControl(Control.ContinueButton)
                when (state.primaryButton.action) {
                    // The view model is cast to ImageDocumentsAwareViewModel to send a
                    // PickDocumentIntent carrying the button's view id.
                    Action.SHOW_SELECTOR -> {
                        (viewModel as ImageDocumentsAwareViewModel).intent(
                            PickDocumentIntent(
                                primaryButton.id
                            )
                        )
                    }
                    Action.UPLOAD_DOCS -> {
                        viewModel.intent(OpenImageSourcePickerIntent)
                    }
                    null -> Unit
                }
            }

            // The file format caption is updated on each render, together with the slots.
            state.fileChooser.also { fileChooser ->
                captionSecondary.text = fileChooser.fileFormats

                // FileBinderTexts names are remapped here: addFileLabel is the empty slot's text and
                // documentLabel the filled one's, and processingLabel describes an uploaded file.
                fileChooser.texts.also { texts ->
                    val binderTexts = DocumentItemState(
                        emptyText = texts.addFileLabel,
                        emptyTextSeveral = texts.optionalAddFileLabel,
                        filledText = texts.documentLabel,
                        filledTextSeveral = texts.optionalDocumentLabel,
                        optionalText = texts.optionalSuffix,
                        uploadingDescription = texts.uploadingLabel,
                        uploadedDescription = texts.processingLabel
                    )

                    // file1 must be present: the !! throws if a state arrives without it. The
                    // first slot is always shown and enabled.
                    fileItemFirst.also { fileItemFirst ->
                        actionHandler.bindItem(
                            fileItemFirst,
                            fileChooser.file1!!.doc,
                            fileChooser.file1.isClickable,
                            fileChooser.file1.isOptional,
                            binderTexts
                        )
                        fileItemFirst.isVisible = true
                        fileItemFirst.isEnabled = true
                    }
                    // The second slot appears only when file2 exists; it gets the same shared
                    // label set as the first slot.
                    fileItemSecond.also { fileItemSecond ->
                        fileChooser.file2?.let { file2 ->
                            actionHandler.bindItem(
                                fileItemSecond,
                                file2.doc,
                                file2.isClickable,
                                file2.isOptional,
                                binderTexts
                            )
                            fileItemSecond.isVisible = true
                            fileItemSecond.isEnabled = true
                        } ?: run {
                            // Only the visibility is reset here; the enabled flag keeps whatever
                            // value an earlier render set.
                            fileItemSecond.isVisible = false
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated so the binding can exist; if it is null, the safe
        // calls pass null views.
        actionHandler.setupIcons(viewBinding?.fileItemFirst, viewBinding?.fileItemSecond)
    }

    /**
     * A missing document argument is logged as a warning and yields null, and that null is passed
     * on to the factory.
     */
    private fun resolveDocument(): Document? {
        val bundle = arguments
        val document: Document? = bundle?.getParcelableCompat("ARGS_DOCUMENT", Document::class.java, null)
        if (document == null) {
            CoroutineErrors.warn("Document argument is required")
            return null
        }
        return document
    }

    private fun resolvePhotosAmount(): PhotosAmount {
        val bundle = arguments
        // Falls back to PhotosAmount.SOME when there are no arguments or the argument is absent.
        return bundle?.getParcelableCompat("ARGS_PHOTOS_AMOUNT", PhotosAmount::class.java, null) ?: PhotosAmount.SOME
    }

    /**
     * Removing a document is left to the view model, which receives the selected index unchanged.
     */
    override fun onDocumentIndexSelected(index: Int) {
        viewModel.intent(RemoveDoc(index))
    }
}
