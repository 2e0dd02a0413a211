/*
 * Handles a completed code from the pin view. It finishes through the view model with result 10
 * and a bundle holding the code, then hides the keyboard.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import androidx.core.os.bundleOf
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.log.AppLogger

internal class OtpPinCompleteListener(
    private val fragment: OtpInputFragment
) : SNSPinView.OnTextCompleteListener {

    override fun onTextComplete(code: String): Boolean {
        val viewModel = fragment.viewModel
        AppLogger.v(viewModel.getLogTag(), "onCodeCompleted")
        // Result code 10 carries the entered code
        viewModel.finishWithResult(
            10,
            bundleOf(
                Pair("result_key_code", code),
                Pair("result_key_timestamp", viewModel.getResendWaitTime())
            )
        )

        fragment.pinCode?.hideKeyboard()
        return true
    }

}
