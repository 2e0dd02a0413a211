/*
 * Shows the result of a phone or email confirmation step. It reads a ResultScreen from its
 * arguments under "result_screen" and builds its ConfirmationResultViewModel from it. Each
 * successful ViewState is drawn as a status icon, a text and an optional button. Pressing the
 * button takes the host's navigation stack back to the phone or email screen, chosen by the host
 * view model's identifier type.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.setSnsStepState
import com.ixrevan.sns.databinding.VerificationStatusBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.AppInfo
import com.ixrevan.sns.internal.core.common.BundleUtils
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneVerificationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHostViewModel

internal class VerificationStatusFragment : BaseFragment<VerificationStatusBinding, ViewState, ConfirmationResultViewModel>() {

    override val screen: Screen get() = Screen.ConfirmationContactScreen

    /**
     * Maps the argument's verificationType to the set type string, for example PHONE gives
     * "PHONE_VERIFICATION"; a missing argument throws IllegalStateException each time this is
     * read.
     */
    override val idDocSetType: String get() = arguments?.let {
        BundleUtils.getParcelableCompat(it, "result_screen", ResultScreen::class.java, null)
    }?.let {
        when(it.verificationType) {
            ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
            ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
        }
    } ?: error("VerificationResultFragment requires Status in arguments")

    /**
     * The view model is created lazily on first access, so a missing "result_screen" argument
     * fails at that point rather than when the fragment is created.
     */
    override val viewModel: ConfirmationResultViewModel by viewModels {
        val resultScreen = arguments?.let {
            BundleUtils.getParcelableCompat(it, "result_screen", ResultScreen::class.java, null)
        } ?: error("VerificationResultFragment requires Status in arguments")
        ConfirmationResultViewModelFactory(this, resultScreen)
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): VerificationStatusBinding {
        return VerificationStatusBinding.inflate(inflater, container, false)
    }

    override fun handleSuccessState(uiState: ViewState, savedInstanceState: Bundle?) {
        bindState(uiState)
    }

    fun bindState(uiState: ViewState) {
        // Returns without drawing when no binding exists, such as before the view is created or
        // after it is destroyed.
        val binding = viewBinding ?: return
        // A true isFailure gives the REJECTED step state and false gives APPROVED.
        binding.statusIcon.setSnsStepState(
            if (uiState.isFailure) {
                SNSStepState.REJECTED
            } else {
                SNSStepState.APPROVED
            }
        )
        binding.statusIcon.setImageDrawable(
            AppInfo.iconHandler.onResolveIcon(requireContext(), uiState.icon)
        )
        binding.statusComment.setText(uiState.title)

        // A null label hides the button with GONE so it takes no layout space; otherwise the
        // button is shown, enabled and wired to navigation.
        if (uiState.primaryButton != null) {
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.setText(uiState.primaryButton)
            binding.primaryButton.isEnabled = true
            binding.primaryButton.setOnClickListener {
                navigateToResult(this, it)
            }
        } else {
            binding.primaryButton.visibility = View.GONE
        }
    }

    fun navigateToResult(v: VerificationStatusFragment, view: View) {
        // The cast throws ClassCastException if the host is not a VerificationHostViewModel; the
        // clicked view is never used.
        val vm = v.viewModel.host.let { it as VerificationHostViewModel }
        val stack = vm.navigationStack
        // The target follows the host's identifierType, not the verificationType in this
        // fragment's arguments.
        val screen = when(vm.identifierType) {
            ValidationIdentifierType.EMAIL -> EmailVerificationScreen.INSTANCE
            ValidationIdentifierType.PHONE -> PhoneVerificationScreen.INSTANCE
        }

        stack.navigateBackTo(screen)
    }
}
