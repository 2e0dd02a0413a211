/*
 * Reads the current applicant from the dynamic repository, loads settings for sdkToken through the
 * api behind the applicant data source, and returns the token, settings and the applicant's flow
 * name and type as one ApplicantLoadResult.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.FlowInfo
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantDataSourceImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class ApplicantLoadUseCase(cameraUseCases: CameraUseCases) {

    /**
     * Both lazy values are forced here, when the use case is built.
     */
    val applicantRepository: ApplicantInfoRepository = cameraUseCases.lazyApplicantInfoRepository.value
    val dynamicRepository: DynamicRepository = cameraUseCases.lazyDynamicRepository.value

    suspend fun loadApplicant(sdkToken: String): Result<ApplicantLoadResult> {
        return try {
            val applicantInfo = dynamicRepository.getApplicant(false)
            val flowName = applicantInfo.flowName
            // The data source must be an ApplicantDataSourceImpl; otherwise the cast throws and
            // the caller gets a failure.
            val settings = (applicantRepository.dataSource as ApplicantDataSourceImpl).api.loadSettingsForToken(sdkToken)
            Result.success(ApplicantLoadResult(sdkToken, settings, FlowInfo(flowName, applicantInfo.flowType)))
        } catch (ex: Exception) {
            // Exceptions are returned unmapped.
            Result.failure(ex)
        }
    }
}
