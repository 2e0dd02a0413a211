/*
 * Shows payment methods as card radio buttons and forwards the user's check and continue clicks to
 * the view model as events. Each state update sets the texts, rebuilds the radio group only when
 * the item titles change, then syncs the checked button with the selected item. An
 * OpenBankCardFlow event starts the instructions flow under a request key. Its result comes back
 * through a listener on the activity's fragment manager, and on RESULT_OK the fragment opens bank
 * card upload with the document and the photo count. The document argument is required and is also
 * handed to the view model factory.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import androidx.transition.TransitionManager
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.BaseFragmentCompanion
import com.ixrevan.sns.core.presentation.helper.ThemeTextStyles
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSCardRadioButton
import com.ixrevan.sns.databinding.SnsFragmentPaymentMethodSelectorBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.theme.JsonCustomizationTheme
import com.ixrevan.sns.internal.core.presentation.theme.MetricThemeElement
import com.ixrevan.sns.internal.core.presentation.theme.AlignmentMetric
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment

internal class PaymentMethodSelectorFragment :
    BaseFragment<SnsFragmentPaymentMethodSelectorBinding, PaymentMethodViewState, PaymentMethodSelectorViewModel>() {

    override val screen: Screen = Screen.PaymentMethodsSelectorScreen

    /**
     * Lazy, so the arguments are read on first use; getDocument throws when ARGS_DOCUMENT is
     * absent.
     */
    private  val document by lazy {
        getDocument(this)
    }

    override val idDocSetType: String
        get() = "PAYMENT_METHODS"

    /**
     * The factory reads the document, so a missing document argument fails when the view model is
     * first created.
     */
    override val viewModel: PaymentMethodSelectorViewModel by viewModels {
        createViewModel(this)
    }

    /**
     * Items currently shown as buttons, compared with each new state to decide on a rebuild; null
     * forces the next state to rebuild.
     */
    private var items: ArrayList<SelectableItem>? = null

    /**
     * Must equal the key passed to startInstructions so the result reaches this fragment, for
     * example "instructions_request_key_PAYMENT_METHODS_PaymentMethodSelectorFragment".
     */
    private val instructionsRequestKey: String
        get() = "instructions_request_key_" + idDocSetType + "_" + PaymentMethodSelectorFragment::class.simpleName

    /**
     * Bound to viewLifecycleOwner, so the listener is dropped with the view and registered again
     * on each onViewCreated.
     */
    private fun registerResultListener() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            instructionsRequestKey,
            viewLifecycleOwner
        ) { requestKey, result ->
            handleBankCardResult(this, requestKey, result)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.let { binding: SnsFragmentPaymentMethodSelectorBinding ->
            val alignment = AppInfo.customization?.theme?.let {
                if (it is JsonCustomizationTheme) {
                    return@let it.metrics
                        ?.get(SNSMetricElement.SECTION_HEADER_ALIGNMENT.value)
                        ?.let { metric: MetricThemeElement ->
                            if (metric is AlignmentMetric) {
                                return@let metric.alignment
                            }
                            return@let null
                        }
                }
                return@let null as String?
            }
            if (alignment != null) {
                ThemeTextStyles.setTextAlignment(binding.snsTitle, alignment)
            }
            binding.snsContinue.setOnClickListener(View.OnClickListener { view2 ->
                onContinueClicked(this, view2)
            })
        }
        this.registerResultListener()
    }

    override fun onResume() {
        super.onResume()
        // Shown again only when no screen (the bank card upload) is over it; the activity resuming
        // behind the gallery resumes it too.
        if (parentFragmentManager.fragments.lastOrNull() === this) viewModel.intent(ResumedEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared with the view so that a recreated view builds its buttons from the first state.
        items = null
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsFragmentPaymentMethodSelectorBinding {
        return SnsFragmentPaymentMethodSelectorBinding.inflate(inflater, container, false)
    }

    override fun handleSuccessState(newState: PaymentMethodViewState, savedInstanceState: Bundle?) {
        viewBinding?.let { binding: SnsFragmentPaymentMethodSelectorBinding ->
            binding.snsTitle.text = newState.title
            binding.snsSection.text = newState.sectionHeader
            binding.snsContinue.text = newState.continueButtonText
            binding.snsContinue.isEnabled = newState.continueEnabled
            val newItems = newState.items

            viewBinding?.let { viewBinding ->
                val radioGroup = viewBinding.snsRadiogroup

                // The buttons are rebuilt only when the shown items change.
                val oldKeys = items?.map { "bankCard" to it.title }?.toList()
                val newKeys = newItems.map { "bankCard" to it.title }
                // Keys depend only on titles, so a change in isSelected alone keeps the existing
                // buttons; the checked state is synced below.
                if (oldKeys != newKeys) {
                    items = newItems

                    with(radioGroup) {
                        // Animates the removal and addition of the buttons.
                        TransitionManager.beginDelayedTransition(this, null)

                        removeAllViews()
                        newItems.forEach { item ->
                            val radioButton = createRadioButton(item)
                            val params = RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT
                            ).apply {
                                // Bottom margin only, spacing the cards vertically.
                                setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.sns_margin_small))
                            }
                            addView(radioButton, params)
                        }

                    }
                }
            }

            val items = newItems
            viewBinding?.let { viewBinding: SnsFragmentPaymentMethodSelectorBinding ->
                val radioGroup: RadioGroup = viewBinding.snsRadiogroup
                val selectedItem = items.find { it.isSelected }
                val selectedTypeKey = if (selectedItem != null) "bankCard" else null

                // Ends as the id of the last child tagged with a SelectableItem whenever any item
                // is selected, and stays -1 (no selection) when none is.
                var selectedId: Int = -1
                for (i in 0 until radioGroup.childCount) {
                    val childCount = radioGroup.getChildAt(i)
                    val cardType = childCount.tag as? SelectableItem
                    if (cardType != null && selectedTypeKey == "bankCard") {
                        selectedId = childCount.id
                    }
                }

                // Skipping an equal value avoids calling check again, which can fire the buttons'
                // checked listeners and send another BankCardSelectedEvent.
                if (radioGroup.checkedRadioButtonId != selectedId) {
                    radioGroup.check(selectedId)
                }
            }
        }
    }

    override fun handleEvent(event: BaseEvent) {
        if (event is OpenBankCardFlow) {
            // The photo count travels through the instructions flow inside this payload and comes
            // back in the fragment result.
            val payload = BankCardInstructionsPayload(event.photosAmount)
            appListener?.startInstructions(
                InstructionInfo(
                    "PAYMENT_METHODS",
                    IntroScene.PAYMENT_METHOD_BANK_CARD.sceneName,
                    params = mapOf("paymentMethod" to "bankCard")
                ), payload, instructionsRequestKey
            )
            // Handled here, so the base class never sees OpenBankCardFlow.
            return
        }
        super.handleEvent(event)
    }

    private fun createRadioButton(item: SelectableItem): SNSCardRadioButton {
        return SNSCardRadioButton(requireContext(), element = SNSMetricElement.DOCUMENT_TYPE_CARD_STYLE).apply {
            text = item.title
            // The tag is what the selection sync loop in handleSuccessState looks for.
            tag = item

            setOnCheckedChangeListener { button: CompoundButton, isChecked: Boolean ->
                onItemCheckedChanged(this@PaymentMethodSelectorFragment, item, button, isChecked)
            }
        }
    }

    companion object {
        private fun createViewModel(fragment: PaymentMethodSelectorFragment): SelectorViewModelFactory =
            SelectorViewModelFactory(
                fragment.document,
                fragment,
                fragment.serviceLocator,
                fragment.arguments
            )


        private fun getDocument(fragment: PaymentMethodSelectorFragment): Document =
            fragment.arguments?.let {
                BundleUtils.getParcelableCompat(it, "ARGS_DOCUMENT", Document::class.java, null) as Document?
            } ?: error("Document argument is required")

        private fun onItemCheckedChanged(fragment: PaymentMethodSelectorFragment, item: SelectableItem, button: CompoundButton, isChecked: Boolean) {
            // Unchecking sends nothing; only the button becoming checked reports a selection.
            if (isChecked) {
                fragment.viewModel.intent(BankCardSelectedEvent)
            }
        }

        private fun onContinueClicked(fragment: PaymentMethodSelectorFragment, it: View?) {
            fragment.viewModel.intent(ContinueEvent)
        }

        private fun handleBankCardResult(fragment: PaymentMethodSelectorFragment, requestKey: String, result: Bundle) {
            // Results other than RESULT_OK, and results without a payload, are ignored, and the
            // selector stays shown.
            if (result.getInt(BaseFragmentCompanion.KEY_RESULT) == BaseFragmentCompanion.RESULT_OK) {
                (BundleUtils.getParcelableCompat(
                    result,
                    "payload",
                    BankCardInstructionsPayload::class.java,
                    null
                ) as BankCardInstructionsPayload?)?.let { payload: BankCardInstructionsPayload ->
                    val document = fragment.document
                    val photosAmount = payload.photosAmount
                    val bankCardUploadFragment = BankCardUploadFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("ARGS_DOCUMENT", document)
                            putParcelable("ARGS_PHOTOS_AMOUNT", photosAmount)
                        }
                    }
                    // The upload screen gets the same document this selector was opened with.
                    fragment.navigateTo(bankCardUploadFragment, "SNSBankCardUploadFragment")
                }
            }
        }
    }
}
