/*
 * Fetches data through commonDataUseCase.getCountries and either emits it to the collector or, on
 * failure, logs the error and reports it through throwError.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo

import com.ixrevan.sns.internal.features.domain.VerificationStatusModel
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.logTag
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun PhotoViewModel.loadDocuments(collector: FlowCollector<VerificationStatusModel?>) {
    val result = commonDataUseCase.getCountries(false)
    if (result.isFailure) {
        val error = result.exceptionOrNull() as Exception
        AppLogger.e(collector.logTag, error.message ?: "", error)
        throwError(error, stringHolder)
        // Returning here means nothing is emitted on failure, rather than a null value.
        return
    }
    collector.emit(result.getOrNull())
}
