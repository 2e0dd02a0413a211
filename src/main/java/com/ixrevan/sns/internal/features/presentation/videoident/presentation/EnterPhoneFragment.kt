/*
 * Shows a phone-number entry screen for the VIDEO_IDENT document set, driven by
 * EnterPhoneViewModel. Each success state fills the title, subtitle and primary button. Both a
 * button tap and the phone handler's submit callback end in viewModel.onSubmit. A SetResult event
 * from the view model is turned into an OK ResultEvent for the base class.
 */
package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseEvent
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.presentation.base.ResultEvent
import com.ixrevan.sns.databinding.SnsFragmentVideoIdentEnterPhoneBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneFragment

internal class EnterPhoneFragment : BaseFragment<SnsFragmentVideoIdentEnterPhoneBinding, EnterPhoneViewModel.ViewState, EnterPhoneViewModel>() {

    override val idDocSetType: String
        get() = "VIDEO_IDENT"

    override val screen: Screen
        get() = Screen.ConfirmationContactScreen

    override val viewModel: EnterPhoneViewModel by viewModels { EnterPhoneViewModelFactory(this) }

    /**
     * The lambdas put off reading the lazily created viewModel until they run, because this field
     * is built together with the fragment.
     */
    private val phoneNumberHandler = PhoneFragment(this, { viewModel.phoneNumberController }) { viewModel.onSubmit() }

    companion object {

        fun newInstance() = EnterPhoneFragment()

    }

    override fun handleEvent(event: BaseEvent) {
        when (event) {
            is EnterPhoneViewModel.SetResult -> {
                // The screen-specific event is replaced by a generic ResultEvent, so the base
                // handler receives RESULT_OK.
                super.handleEvent(ResultEvent(RESULT_OK))
            }

            else -> super.handleEvent(event)
        }
    }

    override fun handleSuccessState(
        state: EnterPhoneViewModel.ViewState,
        savedInstanceState: Bundle?
    ) {
        // A state that arrives while no view exists, so the binding is null, is ignored.
        val binding = viewBinding ?: return
        with(binding) {
            title.text = state.title
            subtitle.text = state.subtitle

            primaryButton.text = state.primaryButton?.text
            // With no button state, the button stays disabled.
            primaryButton.isEnabled = state.primaryButton?.enabled ?: false
            primaryButton.setOnClickListener { onSubmitInternal() }
        }
    }

    private fun onSubmitInternal() {
        // Disabling first blocks a second submit from repeated taps until a later state enables
        // the button again.
        viewBinding?.primaryButton?.isEnabled = false
        viewModel.onSubmit()
        viewBinding?.phoneIdInput?.hideKeyboard()
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsFragmentVideoIdentEnterPhoneBinding {
        return SnsFragmentVideoIdentEnterPhoneBinding.inflate(inflater, container, false)
    }

}
