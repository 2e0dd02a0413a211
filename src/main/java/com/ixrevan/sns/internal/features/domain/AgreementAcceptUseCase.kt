package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.core.domain.base.handleError
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DynamicApplicant
import com.ixrevan.sns.internal.features.data.model.common.RegularApplicant
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.LogReporter
import com.ixrevan.sns.internal.log.LogTagFactory

internal class AgreementAcceptUseCase(cameraUseCases: CameraUseCases) {

    val commonRepository: CommonRepository = cameraUseCases.lazyCommonRepository.value
    val dynamicRepository: DynamicRepository = cameraUseCases.lazyDynamicRepository.value

    suspend fun acceptAgreement(
        applicantRepository: ApplicantRepositoryContract,
        initItem: Applicant,
        residuItems: List<String>,
        force: Boolean
    ): Result<Unit> {
        try {
            var applicant = initItem
            // Submits only when no agreement exists yet, unless force is set; otherwise the given
            // applicant is cached unchanged.
            if (applicant.agreement == null || force) {
                // submit to backend
                val response = applicantRepository.submitApplicantList(residuItems)
                // Copy keeps the applicant's concrete type so the cache holds the same kind it was
                // given.
                applicant = when (applicant) {
                    is RegularApplicant -> applicant.copy(agreement = response)
                    is DynamicApplicant -> applicant.copy(agreement = response)
                }
            }
            // save updated applicant
            val repository = dynamicRepository as DataRepositoryImpl
            // The cache is updated before notifyChanged so listeners read the new applicant.
            repository.applicantCache.update(applicant)
            repository.notifyChanged()
        } catch (ex: Exception) {
            // Logs the raw exception; callers receive the one mapped by handleError instead.
            LogReporter.error(LogTagFactory.tag(this), "Error during agreement acceptance", ex)
            return Result.failure(commonRepository.handleError(ex))
        }

        return Result.success(Unit)
    }

}
