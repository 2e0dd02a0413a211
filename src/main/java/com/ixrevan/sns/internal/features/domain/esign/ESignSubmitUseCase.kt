/*
 * Saves the given e-sign parameters as a record through the concrete repository and returns the
 * response as a Result; a null response or anything thrown becomes a failure.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignParams
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl

class ESignSubmitUseCase {
    suspend fun submitESign(repository: ApplicantRepositoryContract, params: ESignParams): Result<ESignResponse> {
        return try {
            val impl = repository as ApplicantRepositoryImpl
            impl.saveEsignRecord(params)?.let { response ->
                Result.success(response)
            } ?: Result.failure(SNSGeneralException("Response null"))
        } catch (e: Throwable) {
            // Throwable is caught here, so even errors are returned to the caller as failures and
            // do not propagate.
            Result.failure(e)
        }
    }
}
