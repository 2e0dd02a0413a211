/*
 * Wraps one applicant status request for the given token and language in a Result.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

internal class ApplicantFetchUseCase(
    val applicantRepository: ApplicantRepository
) {

    suspend fun fetchResponse(
        accessToken: String,
        lang: String
    ): Result<IdentifierVerifyResponse> = try {
        Result.success(applicantRepository.getApplicantStatus(accessToken, lang))
    } catch (ex: Exception) {
        // Unlike the mapping use cases, the exception is passed on as thrown.
        Result.failure(ex)
    }

}
