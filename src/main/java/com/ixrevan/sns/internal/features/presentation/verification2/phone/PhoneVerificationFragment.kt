package com.ixrevan.sns.internal.features.presentation.verification2.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSCaptionTextView
import com.ixrevan.sns.core.widget.SNSFlaggedInputLayout
import com.ixrevan.sns.core.widget.SNSH1TextView
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView
import com.ixrevan.sns.core.widget.SNSTextInputEditText
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsFragmentVerifyPhone2Binding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.ConfigurationUtils
import com.ixrevan.sns.internal.core.common.ErrorParcelCreator
import com.ixrevan.sns.internal.core.common.LabelFormatter
import com.ixrevan.sns.internal.features.domain.mrtd.SwitchFunction1
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel
import unnamed.ClassReferences
import unnamed.ErrorLogger
import unnamed.LazyMode
import unnamed.LazyProvider
import unnamed.LazyValue
import unnamed.LazyViewModel
import unnamed.MutableFlowState
import unnamed.ViewLookup
import unnamed.ViewModelFactory

class PhoneVerificationFragment :
    BaseFragment<SnsFragmentVerifyPhone2Binding, PhoneViewState, PhoneVerificationViewModel>() {

    /**
     * Resolved on first access; every companion helper reads the view model through this value.
     */
    val viewModelLazy: LazyValue

    /**
     * The view model is scoped to an owner resolved lazily through LazyMode.NONE, so the owner is
     * looked up only on first access.
     */
    init {
        // The byte passed to SelectorFunction picks the callback it runs: 0 makes the factory, and
        // 1 to 3 serve the other hooks below.
        val factoryProducer = SelectorFunction(this, 0.toByte())
        val ownerProducer = ViewModelOwnerProvider(this)
        val owner = LazyProvider.create(LazyMode.NONE, ViewModelStoreProvider(ownerProducer))
        val modelClass = ClassReferences.of(PhoneVerificationViewModel::class.java)
        val storeProducer = ViewModelStoreGetter(owner)
        val extrasProducer = DefaultExtrasGetter(owner)
        viewModelLazy = LazyViewModel(modelClass, storeProducer, factoryProducer, extrasProducer)
        // Created only for its side effects; the instance is not kept.
        PhoneFragment(this, SelectorFunction(this, 1.toByte()), SelectorFunction(this, 2.toByte()))
    }

    fun renderState(state: PhoneViewState) {
        // Returns without drawing when the view is gone, for instance when state arrives after the
        // view is destroyed.
        val binding = viewBinding ?: return
        binding.title.setText(state.title)
        binding.subtitle.setText(state.subtitle)
        ConfigurationUtils.bindText(binding.footer, state.footer)
        // 0 and 8 are View.VISIBLE and View.GONE, so a null footer takes up no layout space.
        binding.footer.setVisibility(if (state.footer != null) 0 else 8)
        LabelFormatter.applyFormatter(binding.footer, SwitchFunction1(15.toByte()))
        binding.primaryButton.setText(state.primaryButton?.text)
        // With no button state the button stays disabled, so a tap cannot send a request before
        // the state is ready.
        binding.primaryButton.setEnabled(state.primaryButton?.enabled ?: false)
        // The click handler is bound again on each render; it runs onPrimaryButtonClick through
        // selector 3.
        ErrorParcelCreator.bindClick(SelectorFunction(this, 3.toByte()), binding.primaryButton)
    }

    override fun getIdDocSetType(): String {
        // This key must match the document type used by PhoneDataLoader to find the applicant's
        // phone document.
        return "PHONE_VERIFICATION"
    }

    override fun getScreen(): Screen {
        return Screen.ConfirmationContactScreen
    }

    override fun getViewModel(): PhoneVerificationViewModel {
        return viewModelLazy.value as PhoneVerificationViewModel
    }

    override fun handleSuccessState(state: PhoneViewState, bundle: Bundle?) {
        renderState(state)
    }

    override fun provideViewBinding(inflater: LayoutInflater, group: ViewGroup?): SnsFragmentVerifyPhone2Binding? {
        val view = inflater.inflate(R.layout.sns_fragment_verify_phone2, group, false)
        // id always holds the last view looked up, so the error below names the first missing
        // view.
        var id = R.id.sns_footer
        val footer = ViewLookup.findChild(view, id) as SNSCaptionTextView?
        if (footer != null) {
            id = R.id.sns_guideline_end
            if ((ViewLookup.findChild(view, id) as Guideline?) != null) {
                id = R.id.sns_guideline_start
                if ((ViewLookup.findChild(view, id) as Guideline?) != null) {
                    id = R.id.sns_phone
                    if ((ViewLookup.findChild(view, id) as SNSFlaggedInputLayout?) != null) {
                        id = R.id.sns_phone_id
                        val phoneId = ViewLookup.findChild(view, id) as SNSTextInputEditText?
                        if (phoneId != null) {
                            id = R.id.sns_primary_button
                            val primaryButton = ViewLookup.findChild(view, id) as SNSPrimaryButton?
                            if (primaryButton != null) {
                                id = R.id.sns_subtitle
                                val subtitle = ViewLookup.findChild(view, id) as SNSSubtitle2TextView?
                                if (subtitle != null) {
                                    id = R.id.sns_title
                                    val title = ViewLookup.findChild(view, id) as SNSH1TextView?
                                    if (title != null) {
                                        id = R.id.sns_toolbar
                                        if ((ViewLookup.findChild(view, id) as SNSToolbarView?) != null) {
                                            // Only the views the binding needs are passed in; the
                                            // guidelines, layout and toolbar are only checked to
                                            // exist.
                                            return SnsFragmentVerifyPhone2Binding(
                                                view as ConstraintLayout, footer, phoneId, primaryButton, subtitle, title
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // When any required view is missing, this logs its resource name and returns no binding.
        ErrorLogger.logError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    companion object {

        @JvmStatic
        fun phoneInputViewModel(fragment: PhoneVerificationFragment): PhoneInputViewModel {
            return (fragment.viewModelLazy.value as PhoneVerificationViewModel).phoneNumberViewModel
        }

        @JvmStatic
        fun requestCode(fragment: PhoneVerificationFragment) {
            val viewModel = fragment.viewModelLazy.value as PhoneVerificationViewModel
            // Nothing is requested until an input value has been published.
            val input = (viewModel.phoneNumberViewModel.countryCodeState as MutableFlowState).value as PhoneInput?
            if (input != null) {
                (viewModel.host as VerificationHostViewModel).requestPhoneCode(input.phone)
            }
        }

        @JvmStatic
        fun createViewModelFactory(fragment: PhoneVerificationFragment): ViewModelFactory {
            return PhoneVerificationViewModelFactory(fragment)
        }

        /**
         * A no-op sink for string callbacks whose value is not needed.
         */
        @JvmStatic
        fun ignoreValue(value: String) {
        }

        @JvmStatic
        fun onPrimaryButtonClick(fragment: PhoneVerificationFragment) {
            val binding = fragment.viewBinding
            if (binding != null) {
                // The button is disabled before the request to block repeat taps; it is enabled
                // again only by a later render.
                binding.primaryButton.setEnabled(false)
            }
            val viewModel = fragment.viewModelLazy.value as PhoneVerificationViewModel
            val input = (viewModel.phoneNumberViewModel.countryCodeState as MutableFlowState).value as PhoneInput?
            if (input != null) {
                (viewModel.host as VerificationHostViewModel).requestPhoneCode(input.phone)
            }
            // The binding is read again because the view may have been destroyed while the request
            // was made.
            val bindingAfterRequest = fragment.viewBinding
            if (bindingAfterRequest != null) {
                ConfigurationUtils.resetError(bindingAfterRequest.phoneId)
            }
        }
    }
}
