/*
 * Checks the field values and sends them as a one-item e-sign request. On success it clears them
 * and starts the status; on failure it stops loading and raises the error.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.log.AppLogger

internal suspend fun ESignViewModel.provideDataFlow() {
    // Nothing is sent or logged when the check fails.
    if (!checkProvidedData()) return
    val result = requestOtpUseCase.sendESign(applicantRepository, ESignDocumentRequest(items = listOf(getFieldValues())))
    if (result.isSuccess) {
        val response = result.getOrThrow()
        // Clear the stored field values
        clearFieldValues()
        initStatus(response)
    }
    result.onFailure {
        updateState { state -> state.copy(isLoading = false) }
        throwError(it, getIdDocSetType())
    }
    // Logged after either outcome.
    AppLogger.d("SNSESignViewModel", "provideData: ok=${result.isSuccess}", null)
}
