package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class MrtdErrorReporter(cameraUseCases: CameraUseCases) {

    val repository = cameraUseCases.applicantRepository.value

    suspend fun sendMrtdError(
        applicantId: String?,
        applicantIdSub: String?,
        applicantIdDoc: String?,
        error: MRTDError
    ): Result<Unit> {
        return runCatching {
            // NonCancellable lets the report finish even if the calling coroutine is cancelled
            // mid-request; IO keeps the network call off the caller's dispatcher.
            withContext(NonCancellable + Dispatchers.IO) {
                (repository.getService() as ApplicantApi).sendMrtdErrorRequest(
                    applicantId,
                    applicantIdSub,
                    applicantIdDoc,
                    null,
                    null,
                    null,
                    listOf(error.value)
                )
            }
            // The response is discarded; success means only that the call did not throw.
            Unit
        }.onFailure {
            // Failures are logged and returned, never thrown, so reporting cannot break the
            // caller's flow.
            AppLogger.logger.e("SumSubNfc", "Failed to send MRTD error", it)
        }
    }
}
