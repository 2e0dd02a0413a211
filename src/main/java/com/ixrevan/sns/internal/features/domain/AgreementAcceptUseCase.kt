/*
 * Makes sure an applicant carries an agreement and then publishes that applicant. When no
 * agreement is set, or force is true, residuItems are submitted through the applicant repository
 * and the response becomes the agreement. The applicant is then stored in the dynamic repository's
 * applicant keeper and its data flow is refreshed. Any exception, including a failed cast, is
 * logged and returned as a mapped failure.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.CameraUseCases
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepositoryImpl
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.data.repository.common.DataRepositoryImpl as CommonRepositoryImpl
import com.ixrevan.sns.internal.log.AppLogger
import com.ixrevan.sns.internal.log.LogTagFactory

internal class AgreementAcceptUseCase(cameraUseCases: CameraUseCases) {

    /**
     * Both repositories are read once from cameraUseCases when the use case is built.
     */
    val commonRepository: CommonRepository = cameraUseCases.commonRepository
    val dynamicRepository: DynamicRepository = cameraUseCases.dynamicRepository

    suspend fun acceptAgreement(
        applicantRepository: ApplicantRepositoryContract,
        initItem: Applicant,
        residuItems: List<String>,
        force: Boolean
    ): Result<Unit> {
        try {
            var applicant = initItem
            // If an agreement already exists and force is false, no request is sent, but the
            // applicant is still saved and the flow refreshed.
            if (applicant.agreement == null || force) {
                // submit to backend
                val response = (applicantRepository as ApplicantRepository).submitApplicantList(residuItems)
                // The copy leaves initItem unchanged and replaces only the agreement.
                applicant = applicant.copy(agreement = response)
            }
            // save updated applicant
            val repository = dynamicRepository as DataRepositoryImpl
            // The cache is updated before the data flow so listeners read the new applicant.
            repository.applicantKeeper.update(applicant)
            repository.updateDataFlow()
        } catch (ex: Exception) {
            // Logs the raw exception; callers receive the SDK's exception it maps to instead.
            AppLogger.e(LogTagFactory.tagOf(this), "Error during agreement acceptance", ex)
            return Result.failure(CommonRepositoryImpl.toSnsException(ex))
        }

        // Success is reached only when the submit, the keeper update and the flow refresh all
        // returned without throwing.
        return Result.success(Unit)
    }

}
