package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.base.handleError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

internal class ApplicantRemoveUseCase(
    val commonRepository: CommonRepository,
    val applicantRepository: ApplicantRepositoryContract
) {

    /**
     * The applicantId is passed to submitDocumentForReview; exceptions are mapped through
     * handleError into the failure result.
     */
    suspend fun removeApplicant(applicantId: String): Result<Unit> =
        try {
            applicantRepository.submitDocumentForReview(applicantId)
            Result.success(Unit)
        } catch (ex: Exception) {
            Result.failure(commonRepository.handleError(ex))
        }

}
