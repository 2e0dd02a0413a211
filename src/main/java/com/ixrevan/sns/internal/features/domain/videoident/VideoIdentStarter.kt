package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/**
 * Use case for starting video ident.
 */
internal class VideoIdentStarter(
    @Suppress("unused")
    private val applicantRepository: ApplicantInfoRepository,
    @Suppress("unused")
    private val errorMapper: CommonRepository
) {
    /**
     * Calls the applicant endpoints directly; any exception, including a failed cast, is returned as a mapped
     * failure.
     */
    suspend fun startVideoIdent() = try {
        Result.success((applicantRepository.service as ApplicantApi).api.applyVideoIdent())
    } catch (e: Exception) {
        Result.failure(ErrorStateHandler.handleException(errorMapper, e))
    }
}
