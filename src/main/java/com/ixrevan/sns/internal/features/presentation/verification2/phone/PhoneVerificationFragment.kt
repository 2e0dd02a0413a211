/*
 * Shows the phone confirmation screen and turns its state into views. BaseFragment delivers each
 * PhoneViewState to handleSuccessState, which calls renderState to fill the title, subtitle,
 * footer and primary button. The view model comes from a PhoneVerificationViewModelFactory built
 * with this fragment, and a PhoneFragment created at construction receives the phone input view
 * model and the code-request callback. A primary button click disables the button, asks the host
 * for a code for the current countryCodeState input, and then clears the phone field error.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.viewModels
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
import com.ixrevan.sns.internal.core.common.LabelFormatter
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel

internal class PhoneVerificationFragment :
    BaseFragment<SnsFragmentVerifyPhone2Binding, PhoneViewState, PhoneVerificationViewModel>() {

    /**
     * Created lazily on first access; the companion helpers reach it through fragment.viewModel.
     */
    override val viewModel: PhoneVerificationViewModel by viewModels { createViewModelFactory(this) }

    init {
        // Created only for its side effects (it follows this fragment's view lifecycle); the
        // instance is not kept.
        PhoneFragment(this, { phoneInputViewModel(this) }, { requestCode(this) })
    }

    /**
     * Does nothing when viewBinding is null. Otherwise fills every bound view from this one state;
     * a null title or subtitle is passed straight to setText, and a null button state gives no
     * label and a disabled button.
     */
    fun renderState(state: PhoneViewState) {
        val binding = viewBinding ?: return
        binding.title.setText(state.title)
        binding.subtitle.setText(state.subtitle)
        ConfigurationUtils.bindText(binding.footer, state.footer)
        // 0 and 8 are View.VISIBLE and View.GONE, so the footer is hidden whenever the state has
        // no footer text.
        binding.footer.setVisibility(if (state.footer != null) 0 else 8)
        // Link clicks in the footer go to ignoreValue, which drops the link value.
        LabelFormatter.setLinkClickListener(binding.footer) { ignoreValue(it) }
        binding.primaryButton.setText(state.primaryButton?.text)
        // For example, primaryButton = null gives setEnabled(false).
        binding.primaryButton.setEnabled(state.primaryButton?.enabled ?: false)
        // The click handler is bound again on each render.
        binding.primaryButton.setOnClickListener { onPrimaryButtonClick(this) }
    }

    /**
     * Fixed to PHONE_VERIFICATION, the same key PhoneDataLoader reads from the applicant's steps.
     */
    override val idDocSetType: String
        get() = "PHONE_VERIFICATION"

    override val screen: Screen
        get() = Screen.ConfirmationContactScreen

    override fun handleSuccessState(state: PhoneViewState, savedInstanceState: Bundle?) {
        renderState(state)
    }

    /**
     * Inflates the layout without attaching it and checks each required view in a fixed order; id
     * always holds the view being checked, so the exception below names the first missing one.
     */
    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?): SnsFragmentVerifyPhone2Binding {
        val view = inflater.inflate(R.layout.sns_fragment_verify_phone2, parent, false)
        var id = R.id.sns_footer
        val footer = view.findViewById<View>(id) as SNSCaptionTextView?
        if (footer != null) {
            id = R.id.sns_guideline_end
            if ((view.findViewById<View>(id) as Guideline?) != null) {
                id = R.id.sns_guideline_start
                if ((view.findViewById<View>(id) as Guideline?) != null) {
                    id = R.id.sns_phone
                    if ((view.findViewById<View>(id) as SNSFlaggedInputLayout?) != null) {
                        id = R.id.sns_phone_id
                        val phoneId = view.findViewById<View>(id) as SNSTextInputEditText?
                        if (phoneId != null) {
                            id = R.id.sns_primary_button
                            val primaryButton = view.findViewById<View>(id) as SNSPrimaryButton?
                            if (primaryButton != null) {
                                id = R.id.sns_subtitle
                                val subtitle = view.findViewById<View>(id) as SNSSubtitle2TextView?
                                if (subtitle != null) {
                                    id = R.id.sns_title
                                    val title = view.findViewById<View>(id) as SNSH1TextView?
                                    if (title != null) {
                                        id = R.id.sns_toolbar
                                        if ((view.findViewById<View>(id) as SNSToolbarView?) != null) {
                                            // Only the footer, phone field, button, subtitle and
                                            // title are kept; the guidelines, input layout and
                                            // toolbar must merely exist, and the root must be a
                                            // ConstraintLayout.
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
        // When any required view is missing, this names it by its resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {

        @JvmStatic
        fun phoneInputViewModel(fragment: PhoneVerificationFragment): PhoneInputViewModel {
            return fragment.viewModel.phoneNumberViewModel
        }

        @JvmStatic
        fun requestCode(fragment: PhoneVerificationFragment) {
            val viewModel = fragment.viewModel
            val input = viewModel.phoneNumberViewModel.countryCodeState.value
            if (input != null) {
                (viewModel.host as VerificationHostViewModel).requestPhoneCode(input.phone)
            }
        }

        @JvmStatic
        fun createViewModelFactory(fragment: PhoneVerificationFragment): PhoneVerificationViewModelFactory {
            return PhoneVerificationViewModelFactory(fragment)
        }

        @JvmStatic
        fun ignoreValue(value: String) {
        }

        @JvmStatic
        fun onPrimaryButtonClick(fragment: PhoneVerificationFragment) {
            val binding = fragment.viewBinding
            if (binding != null) {
                binding.primaryButton.setEnabled(false)
            }
            val viewModel = fragment.viewModel
            val input = viewModel.phoneNumberViewModel.countryCodeState.value
            if (input != null) {
                (viewModel.host as VerificationHostViewModel).requestPhoneCode(input.phone)
            }
            val bindingAfterRequest = fragment.viewBinding
            if (bindingAfterRequest != null) {
                bindingAfterRequest.phoneId.error = null
            }
        }
    }
}
