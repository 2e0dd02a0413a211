/*
 * Shows the code-entry screen. A CodeInputNavigation read from the "otp_screen" argument both
 * builds the presenter and picks idDocSetType. Each ViewState the base class delivers is drawn by
 * render. An enabled resend button starts requestCode on the presenter's scope, and codeRequested
 * values are collected while the view exists.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.databinding.VerifyCodeBinding
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.common.resolveAsString
import com.ixrevan.sns.internal.core.common.showKeyboard
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInputNavigation
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OtpInputFragment : BaseFragment<VerifyCodeBinding, ViewState, CodeVerificationPresenter>() {

    override val screen = Screen.ConfirmationContactScreen

    /**
     * Maps the argument's verification type to a set-type string. If the argument is missing, this
     * throws, so it must not be read before arguments are set.
     */
    override val idDocSetType: String get() = arguments
        ?.getParcelableCompat("otp_screen", CodeInputNavigation::class.java, null)?.verificationType
        ?.let {
            when (it) {
                ValidationIdentifierType.EMAIL -> "EMAIL_VERIFICATION"
                ValidationIdentifierType.PHONE -> "PHONE_VERIFICATION"
            }
        }
        ?: throw IllegalArgumentException("OtpInputFragment requires CodeInput in arguments")

    /**
     * Stays true until the first render of this fragment instance, so the keyboard opens once
     * rather than on every state update.
     */
    private var isFirstRender = true

    override val viewModel: CodeVerificationPresenter by viewModels {
        createScreenHost(
            this@OtpInputFragment,
        )
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = VerifyCodeBinding.inflate(inflater, container, false)

    private fun render(viewState: ViewState) {
        // Skips drawing while viewBinding is null.
        val binding = viewBinding ?: return
        if (isFirstRender) {
            isFirstRender = false
            binding.pinView.showKeyboard()
        }

        binding.title.setText(viewState.title?.resolveAsString(requireContext()))
        binding.subtitle.setText(viewState.subtitle?.resolveAsString(requireContext()))

        binding.pinView.itemCount = viewState.verificationCodeLength

        binding.pinView.onTextCompleteListener = CodePinListener(
            this,
            binding
        )

        // One error value drives the text, its visibility and the pin view's error mark, so a null
        // error clears all three.
        binding.errorView.setText(viewState.error)
        binding.errorView.setVisibility(if (viewState.error != null) View.VISIBLE else View.GONE)
        binding.pinView.setError(viewState.error != null)

        // The let block ends in a call that returns Unit, so the elvis branch runs only when
        // timerText is null. For example, with timerText "0:42" and resendEnabled true, the button
        // is still disabled and shows the countdown.
        viewState.timerText?.let {
            binding.resendButton.isEnabled = false
            binding.resendButton.text = it
            binding.resendButton.setOnClickListener(null)
        } ?: if (!viewState.resendEnabled) {
            binding.resendButton.isEnabled = false
            binding.resendButton.setText(viewState.resendButtonText)
            binding.resendButton.setOnClickListener(null)
        } else {
            binding.resendButton.isEnabled = true
            binding.resendButton.setText(viewState.resendButtonText)
            binding.resendButton.setOnClickListener { onConfirmClick(this@OtpInputFragment, it) }
        }

        binding.pinView.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The unchecked cast lets the CodeBindingSetup instance be passed to collect as a suspend
        // function of Any.
        @Suppress("UNCHECKED_CAST")
        val onCodeValue = CodeBindingSetup(this, null) as suspend (Any) -> Unit
        // Tied to the view's lifecycle scope, so collection stops when the view is destroyed and
        // restarts on the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.codeRequested.collect(onCodeValue) }
    }

    override fun handleSuccessState(
        state: ViewState,
        savedInstanceState: Bundle?,
    ) {
        render(state)
    }

    companion object {
        const val INDEX_UNSET = 0

        /**
         * Reads the same "otp_screen" argument as idDocSetType and throws the same exception when
         * it is absent.
         */
        fun createScreenHost(
            fragment: OtpInputFragment,
        ): ViewModelProvider.Factory = fragment
            .arguments
            ?.getParcelableCompat("otp_screen", CodeInputNavigation::class.java, null)
            ?.let {
                CodeViewModelFactory(
                    fragment,
                    it
                )
            }
            ?: throw IllegalArgumentException("OtpInputFragment requires CodeInput in arguments")

        /**
         * A tap does nothing, and progress is not shown, unless both the step id and the
         * identifier type string are non-blank.
         */
        fun onConfirmClick(fragment: OtpInputFragment, view: View) {
            val viewModel = fragment.viewModel
            val stepId = viewModel.stepId
            val modelType = viewModel.identifierType.type
            if (stepId.isNotBlank() && modelType.isNotBlank()) {
                viewModel.showProgress(true)
                // Runs on the IO dispatcher in the presenter's scope, so the request outlives the
                // fragment's view, and requestCode hides progress when it ends.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    requestCode(
                        viewModel,
                        modelType,
                        stepId
                    )
                }
            }
        }
    }
}
