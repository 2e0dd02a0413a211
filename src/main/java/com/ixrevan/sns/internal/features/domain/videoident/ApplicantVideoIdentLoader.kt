/*
 * Fetches the video ident languages through the applicant API and wraps the outcome in a Result
 * instead of throwing.
 */
package com.ixrevan.sns.internal.features.domain.videoident

import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository

/**
 * Use case for loading applicant video ident information.
 */
internal class ApplicantVideoIdentLoader(
    @Suppress("unused")
    private val applicantRepository: ApplicantInfoRepository,
    @Suppress("unused")
    private val errorMapper: CommonRepository
) {
    suspend fun loadVideoIdent() = try {
        Result.success((applicantRepository.service as ApplicantApi).api.getVideoIdentLanguages())
    } catch (e: Exception) {
        // Any exception, including a failed cast of the repository's service to ApplicantApi,
        // becomes a failure via ErrorStateHandler.handleException.
        Result.failure(ErrorStateHandler.handleException(errorMapper, e))
    }
}
