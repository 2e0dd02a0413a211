package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.core.common.resolveErrorMessage
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.getLogTag
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal class ContactRequestCoroutine(
    val owner: PhoneCountryRepository,
    val errorContext: String,
    val viewModel: PhoneCountryRepository,
    val value: String,
    val type: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Clears any earlier error before the new request starts.
            viewModel.showError(null)
            viewModel.showProgress(true)
            val result = viewModel.identifierService.requestCode(value, type)
            result.onSuccess { response ->
                viewModel.handleVerifyResponse(response)
                // On success, progress is hidden only after the response has been handled.
                viewModel.showProgress(false)
            }
            // A successful result returns here, so the code below runs only on failure.
            val error = result.exceptionOrNull() ?: return
            AppLogger.logger.e(getLogTag(viewModel), "request code error", error)
            viewModel.checkThrowableIsCritical(error)
            val message = resolveErrorMessage(error, viewModel.getStrings())
            viewModel.showError(message)
            viewModel.showProgress(false)
        } catch (e: CancellationException) {
            AppLogger.d(getLogTag(scope), "CancellationException happened")
        } catch (e: Exception) {
            // Other exceptions thrown in the block go to the owner, tagged with errorContext.
            owner.throwError(e, errorContext)
        }
    }
}
