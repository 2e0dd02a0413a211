/*
 * Checks an email and code through the presenter's use case, hands a successful response to the
 * presenter, and turns any failure into an on-screen error message.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code

import com.ixrevan.sns.internal.core.common.toErrorMessage
import com.ixrevan.sns.internal.log.AppLogger

internal suspend fun checkCode(
    presenter: CodeVerificationPresenter,
    email: String,
    code: String
) {
    try {
        // Resets the confirm value to null before each check.
        presenter.confirmFlow.value = null
        val result = presenter.codeCheckUseCase.fetchResponse(email, code)
        result.onSuccess { response ->
            presenter.handleVerifyResponse(response)
        }
        // On success there is no exception, so this returns, and finally still hides progress.
        val error = result.exceptionOrNull() ?: return
        AppLogger.e("OtpInputViewModel", "Check code error", error)
        presenter.checkThrowableIsCritical(error)
        val message = error.toErrorMessage(presenter.getStrings())
        presenter.showError(message)
    } finally {
        presenter.showProgress(false)
    }
}
