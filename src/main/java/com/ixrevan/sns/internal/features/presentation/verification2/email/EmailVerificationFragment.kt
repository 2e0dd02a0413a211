/*
 * The base fragment inflates the binding through provideViewBinding and hands each success state
 * to handleSuccessState, which copies titles, hint, enablement, error, footer and button text onto
 * the views. Typing reaches the view model through an EmailTextWatcher bound to this fragment. The
 * primary button reads the view model's emailInput and, when it holds a string, pushes a
 * code-input entry for that email onto the host view model's navigation stack.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.SnsFragmentVerifyEmailBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel

/**
 * The email entry screen of the verification host: the applicant types an email, and sending it
 * opens the code screen for it, which requests the code.
 */
internal class EmailVerificationFragment : BaseFragment<SnsFragmentVerifyEmailBinding, ViewState, EmailViewModel>() {

    /**
     * Created on first access through a factory bound to this fragment, and kept for the
     * fragment's lifetime.
     */
    override val viewModel: EmailViewModel by viewModels { EmailViewModelFactory(this) }

    override val idDocSetType: String get() = "EMAIL_VERIFICATION"

    override val screen: Screen get() = Screen.ConfirmationContactScreen

    override fun provideViewBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        SnsFragmentVerifyEmailBinding.inflate(inflater, parent, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding, neither the watcher nor the click listener is attached.
        viewBinding?.email?.addTextChangedListener(EmailTextWatcher(this))
        viewBinding?.primaryButton?.setOnClickListener { onPrimaryButtonClick() }
    }

    override fun handleSuccessState(state: ViewState, savedInstanceState: Bundle?) {
        val binding = viewBinding ?: return
        binding.title.text = state.title
        binding.subtitle.text = state.subtitle
        binding.email.hint = state.inputState.hint
        // The field is disabled whenever the state's input is marked disabled.
        binding.email.isEnabled = !state.inputState.inputDisabled
        // The prefilled value goes in once; later states keep what the applicant typed.
        if (binding.email.text.isNullOrEmpty() && !state.inputState.initialValue.isNullOrEmpty()) {
            binding.email.setText(state.inputState.initialValue)
        }
        // Set on every state, so a null error clears the one shown before.
        binding.email.error = state.inputState.error
        binding.footer.text = state.footer
        // With no footer, its text is cleared and the view is hidden.
        binding.footer.visibility = if (state.footer != null) View.VISIBLE else View.GONE
        binding.primaryButton.text = state.primaryButton.text
        // The button's enablement follows each state.
        binding.primaryButton.isEnabled = state.primaryButton.enabled
    }

    /** The typed email goes to the code screen, which asks the server for its code. */
    private fun onPrimaryButtonClick() {
        // A null emailInput leaves the screen as it is; the casts require emailInput to hold a
        // String and the host to be a VerificationHostViewModel.
        val email = viewModel.emailInput.value as String? ?: return
        (viewModel.host as VerificationHostViewModel).navigationStack.add(
            CodeInputNavigation(identifier = email, verificationType = ValidationIdentifierType.EMAIL)
        )
    }
}
