/*
 * Requests a code for an identifier of the given type and value from the view model's identifier
 * service, clearing any error and showing progress first. A successful response goes to
 * handleVerifyResponse. A failure is logged, checked for being critical and shown as a message.
 * Progress is hidden in both cases.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.core.common.toErrorMessage
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException

internal class ContactRequestCoroutine(
    val owner: SNSVerificationStepViewModel,
    val errorContext: String,
    val viewModel: SNSVerificationStepViewModel,
    val value: String,
    val type: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.showError(null)
            viewModel.showProgress(true)
            val result = viewModel.identifierService.request(type, value)
            result.onSuccess { response ->
                viewModel.handleVerifyResponse(response)
                viewModel.showProgress(false)
            }
            // On success exceptionOrNull is null, so the coroutine returns here once the success
            // branch has run.
            val error = result.exceptionOrNull() ?: return
            AppLogger.e(viewModel.logTag, "request code error", error)
            viewModel.checkThrowableIsCritical(error)
            val message = error.toErrorMessage(viewModel.getStrings())
            viewModel.showError(message)
            viewModel.showProgress(false)
        } catch (e: CancellationException) {
            AppLogger.d(scope.logTag, "CancellationException happened")
        } catch (e: Exception) {
            owner.throwError(e, errorContext)
        }
    }
}
