/*
 * Sends a payment source info request through the api of the applicant repository's service and
 * reports only whether that call threw.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.remote.PaymentSourceInfoRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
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
            // The payment source is sent for the server to check.
            (applicantRepository.service as ApplicantApi).api.getApplicantPaymentSourceInfo(paymentSourceInfoRequest)
            // The response is discarded.
            Result.success(Unit)
        } catch (ex: Throwable) {
            // Any Throwable, not just Exception, ends up here and is returned unmapped.
            Result.failure(ex)
        }

}
