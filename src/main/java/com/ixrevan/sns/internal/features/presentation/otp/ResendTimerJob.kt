/*
 * Refreshes the resend button each second until the resend wait time passes, then stops the timer.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import kotlinx.coroutines.delay

internal class ResendTimerJob(
    private val viewModel: OtpInputViewModel
) {
    suspend fun run() {

        while (System.currentTimeMillis() < viewModel.getResendWaitTime()) {
            val state = ResendButtonUpdater(viewModel).update(viewModel.stateFlow.value)
            viewModel.updateState { state }
            delay(1000)
        }
        // The update after the loop enables resend even if the loop never ran.
        val state = ResendButtonUpdater(viewModel).update(viewModel.stateFlow.value)
        viewModel.updateState { state }
        viewModel.stopResendTimer()
    }
}
