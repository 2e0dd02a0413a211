package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequestData
import com.ixrevan.sns.internal.features.data.model.common.remote.response.Answer
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class EidErrorReporter(
    private val confirmationId: String?,
    private val applicantRepository: ApplicantInfoRepository,
    private val dynamicRepository: DynamicRepository,
) {

    /**
     * Every exception, including a missing confirmation id, becomes a failed Result instead of
     * being thrown.
     */
    suspend fun reportEidError(inspectionId: String?): Result<Answer> =
        try {
            val id = confirmationId ?: error("Cannot report eid error as confirmation id is null")
            // Uses the cached applicant because refresh is false, to get the applicant id for the
            // update.
            val applicantConf = dynamicRepository.getApplicantAsync(refresh = false)
            val appRequest = ApplicantRequest(
                applicantInfo = ApplicantRequestData(
                    inspectionId = inspectionId,
                )
            )
            Result.success(applicantRepository.service.updateApplicant(applicantConf.id, id, appRequest))
        } catch (e: Exception) {
            Result.failure(e)
        }

}
