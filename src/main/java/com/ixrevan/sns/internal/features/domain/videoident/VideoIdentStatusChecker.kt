/*
 * Confirms the video ident with the applicant API and returns the response inside a Result,
 * reporting success only when the reply's status equals 1.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.model.common.remote.EmptyResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/**
 * Use case for checking video ident status.
 */
internal class VideoIdentStatusChecker(
    @Suppress("unused")
    private val applicantRepository: ApplicantInfoRepository,
    @Suppress("unused")
    private val errorMapper: CommonRepository
) {
    suspend fun checkVideoIdent(): Result<EmptyResponse> = try {
        Result.success(
            (applicantRepository.service as ApplicantApi).api.confirmVideoIdent().also {
                // Any status other than 1 is reported as an error
                if (it.status != 1) {
                    // Throwing inside the try sends a non-1 status through the same
                    // handleException mapping as network errors. The description and code are kept
                    // in the cause message; for example, code 5 gives "d=..., c=5".
                    throw SNSException.Unknown(Exception("d=${it.description}, c=${it.code}"))
                }
            }
        )
    } catch (e: Exception) {
        Result.failure(ErrorStateHandler.handleException(errorMapper, e))
    }
}
