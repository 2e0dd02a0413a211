/*
 * Reports an eID failure by confirming the eKYC step for an applicant, passing along the
 * inspection id. The secondary constructor takes the applicant id from the common repository's
 * init response and the API from the locator. The primary constructor takes both directly.
 */
package com.ixrevan.sns.internal.features.domain.ekyc

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantRequestData
import com.ixrevan.sns.internal.features.data.model.common.remote.response.EkycResponse
import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantFlowApi
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl

/**
 * Both ids may be null when the reporter is built; they are checked only when a report is sent.
 */
internal class EidErrorReporter(
    private val confirmationId: String?,
    private val applicantId: String?,
    private val api: ApplicantFlowApi,
) {
    /** Reports for the session's applicant. */
    constructor(confirmationId: String?, locator: CameraUseCases) :
        this(confirmationId, (locator.commonRepository as DataRepositoryImpl).initResponse?.applicantId, locator.applicantApi)

    /**
     * Every exception, including a missing confirmation id, becomes a failed Result instead of
     * being thrown.
     */
    suspend fun reportEidError(inspectionId: String?): Result<EkycResponse> =
        try {
            // error() throws IllegalStateException, which the catch turns into a failure, so the
            // API is never called without both ids.
            val id = confirmationId ?: error("Cannot report eid error as confirmation id is null")
            val applicant = applicantId ?: error("Cannot report eid error as applicant id is null")
            // Only the inspection id is set, and a null one is passed through unchanged.
            val appRequest = ApplicantRequest(
                applicantInfo = ApplicantRequestData(
                    inspectionId = inspectionId,
                )
            )
            Result.success(api.confirmEkyc(applicant, id, appRequest))
        } catch (e: Exception) {
            Result.failure(e)
        }
}
