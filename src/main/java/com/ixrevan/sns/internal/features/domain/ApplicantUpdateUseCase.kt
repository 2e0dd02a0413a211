/*
 * Requests an esign code for applicantId through the repository passed in, and turns any exception
 * into a failure built by commonRepository.handleError.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.base.handleError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

internal class ApplicantUpdateUseCase(
    val commonRepository: CommonRepository
) {

    suspend fun updateApplicant(applicantId: String, applicantRepository: ApplicantRepositoryContract): Result<Unit> {
        return try {
            // The call's return value is ignored, so success means only that it did not throw.
            applicantRepository.requestEsignCode(applicantId)
            Result.success(Unit)
        } catch (ex: Exception) {
            Result.failure(commonRepository.handleError(ex))
        }
    }

}
