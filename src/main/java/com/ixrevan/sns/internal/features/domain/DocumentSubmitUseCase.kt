package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.DynamicApplicant
import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantDataSourceImpl
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

internal class DocumentSubmitUseCase(
    val applicantRepository: ApplicantInfoRepository,
    val dynamicRepository: DynamicRepository,
) {

    suspend fun submitDocument(
        paymentSourceInfoRequest: PaymentSourceInfoRequest
    ): Result<Unit> =
        try {
            // A DynamicApplicant sends the request as dynamic data; any other applicant sends it
            // as payment source info.
            if (dynamicRepository.getApplicant(false) is DynamicApplicant) {
                (applicantRepository.dataSource as ApplicantDataSourceImpl).api.submitDynamicData(paymentSourceInfoRequest)
            } else {
                (applicantRepository.dataSource as ApplicantDataSourceImpl).api.submitPaymentSourceInfo(paymentSourceInfoRequest)
            }
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }

}
