/*
 * Requests a new verification code for a step and records the outcome on the presenter's host. A
 * success adds a resend countdown and a CodeRequested attempt. A failure stores a
 * CodeRequestFailed attempt and sends a FailedState event. Progress is hidden whatever happens.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import com.ixrevan.sns.internal.core.common.toErrorMessage
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequested
import com.ixrevan.sns.internal.log.AppLogger
import java.util.concurrent.TimeUnit

internal suspend fun requestCode(
    presenter: CodeVerificationPresenter,
    type: String,
    stepId: String
) {
    try {
        val result = presenter.codeRequestUseCase.request(type, stepId)
        result.onSuccess { response ->
            val requestId = response.requestId
            // A success without a requestId leaves the host unchanged.
            if (requestId != null) {
                // Falls back to a 6-digit code and a 60 second resend timeout
                val codeLength = response.codeLength ?: 6
                // Stored as an absolute epoch time keyed by stepId; for example, a resendTimeout
                // of 30 gives now plus 30000 ms.
                val resendAvailableAt = System.currentTimeMillis() +
                    TimeUnit.SECONDS.toMillis(response.resendTimeout ?: 60L)
                presenter.host.codeTimers.addCountdown(stepId, resendAvailableAt)
                presenter.host.navigationConfig.latestAttempt =
                    CodeRequested(stepId, requestId, codeLength)
            }
        }
        val error = result.exceptionOrNull() ?: return
        AppLogger.e("OtpInputViewModel", "Request code error", error)
        presenter.checkThrowableIsCritical(error)
        val message = error.toErrorMessage(presenter.getStrings())
        presenter.host.navigationConfig.latestAttempt =
            CodeRequestFailed(message, stepId)
        presenter.host.onCodeEvent(FailedState(error))
    } finally {
        presenter.showProgress(false)
    }
}
