/*
 * Fetches the e-sign document through the concrete repository and returns it as a Result, turning
 * a null response into an SNSGeneralException with no message.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl

class ESignFetchUseCase {
    suspend fun fetchESign(repository: ApplicantRepositoryContract): Result<ESignResponse> {
        return try {
            // Any repository that is not ApplicantRepositoryImpl makes this cast throw, and the
            // catch below returns that as a failure.
            val impl = repository as ApplicantRepositoryImpl
            impl.getEsignDocument()?.let { response ->
                Result.success(response)
            } ?: Result.failure(SNSGeneralException())
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
