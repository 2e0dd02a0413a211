/*
 * Wraps the repository call that asks for a confirmation code for an identifier, turning its
 * answer into a Result.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository

/** Asks the server to send a confirmation code to the identifier (an email or phone of [type]). */
internal class IdentifierCodeUseCase(
    val applicantRepository: ApplicantRepository
) {

    suspend fun request(type: String, identifier: String): Result<IdentifierVerifyResponse> = try {
        // A null answer throws at !! and, like any exception from the repository, becomes a
        // failure.
        Result.success(applicantRepository.getApplicantData(IdentifierRequest(type, identifier))!!)
    } catch (ex: Exception) {
        Result.failure(ex)
    }
}
