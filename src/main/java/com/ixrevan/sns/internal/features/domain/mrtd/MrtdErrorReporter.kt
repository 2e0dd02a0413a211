/*
 * Sends one MRTD error code to the applicant API and wraps the outcome in a Result, logging any
 * failure instead of throwing it.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class MrtdErrorReporter(cameraUseCases: CameraUseCases) {

    val repository = ApplicantApi(cameraUseCases.applicantApi)

    suspend fun sendMrtdError(
        imageId: String?,
        country: String?,
        idDocType: String?,
        mrtdError: MRTDError
    ): Result<Unit> {
        return runCatching {
            // NonCancellable lets the request finish even if the caller is cancelled mid-send, and
            // Dispatchers.IO keeps the network call off the caller's thread.
            withContext(NonCancellable + Dispatchers.IO) {
                // The single error is sent as a one-element list of its value.
                repository.sendMrtdErrorRequest(
                    imageId,
                    country,
                    idDocType,
                    listOf(mrtdError.value)
                )
            }
            // The request's return value is discarded. Only whether it threw matters.
            Unit
        }.onFailure {
            AppLogger.e("SumSubNfc", "Failed to send MRTD error", it)
        }
    }
}
