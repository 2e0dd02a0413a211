package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl

internal class ApplicantRemoveUseCase(
    val commonRepository: CommonRepository,
    val applicantRepository: ApplicantRepositoryContract
) {

    /**
     * Saves [applicantId], the phone the applicant entered, on the applicant (its applicant data);
     * exceptions are mapped to the SDK's into the failure result.
     */
    suspend fun removeApplicant(applicantId: String): Result<Unit> =
        try {
            (applicantRepository as ApplicantRepository).verifyApplicantStatus(ApplicantDataForm(mapOf("phone" to applicantId))).getOrThrow()
            Result.success(Unit)
        } catch (ex: Exception) {
            Result.failure(DataRepositoryImpl.toSnsException(ex))
        }

}
