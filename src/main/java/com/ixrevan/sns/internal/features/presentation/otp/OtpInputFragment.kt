/*
 * Drives a one-time-code entry screen: the view model comes from OtpViewModelFactory, and
 * handleState redraws the title, subtitle, resend link, pin field and error from each
 * OtpInputViewState. The pin field is set up only on its first display; later states refresh only
 * its texts and error flag. The screen finishes through viewModel.finishWithResult in both paths:
 * a resend tap logs an analytics event and finishes with code 11, and a completed code is handled
 * by OtpPinCompleteListener.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment2
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.analytics.logControlEvent
import com.ixrevan.sns.internal.core.presentation.common.ViewIdProperty
import com.ixrevan.sns.internal.core.common.applyText
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.common.resolveAsString
import com.ixrevan.sns.internal.core.common.showKeyboard
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.util.isTestMode

internal class OtpInputFragment :
    BaseFragment2<OtpInputViewState, OtpInputViewModel>() {

    override val viewModel: OtpInputViewModel by viewModels { createViewModelFactory() }

    private val tvTitle by ViewIdProperty<TextView>(R.id.sns_title)
    private val tvSubtitle by ViewIdProperty<TextView>(R.id.sns_subtitle)
    /**
     * Not private, because OtpPinCompleteListener reads it to hide the keyboard once a code is
     * complete.
     */
    val pinCode by ViewIdProperty<SNSPinView>(R.id.sns_pin_code)
    private val tvResendCode by ViewIdProperty<TextView>(R.id.sns_resend_verification_code)
    private val tvPidError by ViewIdProperty<TextView>(R.id.sns_pin_error)

    override val layoutId: Int
        get() = R.layout.sns_fragment_otp_input
    /**
     * The "arg_screen_name" argument is matched against each Screen's text; a missing argument or
     * a text with no match falls back to OtpConfirmationScreen.
     */
    override val screen: Screen
        get() = arguments?.getString("arg_screen_name")?.let { scn ->
            Screen.values().firstOrNull { it.text == scn }
        } ?: Screen.OtpConfirmationScreen
    /**
     * Type value of the Document parcelable under "arg_doc", or "TYPE_UNKNOWN" when the arguments,
     * the document or its type are absent.
     */
    override val idDocSetType: String
        get() = arguments?.getParcelableCompat("arg_doc", Document::class.java, null)?.type?.value
            ?: "TYPE_UNKNOWN"
    /**
     * With no arguments or no client tag, the string template puts the text "null" after the dot.
     */
    override val logTag: String
        get() = "SNSOtpInputFragment.${arguments?.getString("arg_client_tag")}"

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return OtpViewModelFactory(this, arguments, serviceLocator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.v(logTag, "onCreate")
    }

    override fun handleState(state: OtpInputViewState, savedInstanceState: Bundle?) {
        AppLogger.v(logTag, "handleState: $state")

        tvTitle?.applyText(state.title?.resolveAsString(requireContext()))
        tvSubtitle?.applyText(state.subTitle?.resolveAsString(requireContext()))

        // In test mode the resend countdown is replaced with a fixed placeholder
        (state.resendButton.takeIf { it != null && isTestMode && it.startsWith("Resend code in") }
            ?.let { "Resend code in TEST_PLACEHOLDER" }
            ?: state.resendButton).let {
            // Null labels, and labels without the countdown prefix, reach applyText unchanged.
            tvResendCode?.applyText(it)
        }

        tvResendCode?.isEnabled = state.isResendEnabled
        tvResendCode?.setOnClickListener {
            onResendClick()
        }

        // Visibility serves as a first-render flag. Keyboard, item count, completion listener and
        // focus are set only when the view is not yet visible. For example, a first state with
        // pinLength 6 fixes six cells, and a later pinLength is ignored.
        val hasBeenShown = pinCode?.isVisible ?: false
        pinCode?.isVisible = true
        if (!hasBeenShown) {
            pinCode?.showKeyboard()
            pinCode?.itemCount = state.pinLength
            pinCode?.onTextCompleteListener =
                OtpPinCompleteListener(this@OtpInputFragment)
            pinCode?.requestFocus()
        }

        tvPidError?.text = state.error
        // A null error clears the message and turns the pin view's error flag off.
        pinCode?.setError(state.error != null)
    }

    private fun onResendClick() {
        // Always logged against ConfirmationCodeScreen, whatever the screen property returns.
        analyticsDelegate.logControlEvent(
            Screen.ConfirmationCodeScreen,
            idDocSetType,
            Control.RetryButton
        )
        val viewModel = viewModel
        AppLogger.v(viewModel.getLogTag(), "onResentCodeClick")
        // Result code 11 asks the caller for a new code
        viewModel.finishWithResult(11)
    }

}
