/*
 * Sends the caller's e-sign document request through the concrete repository and returns the
 * response as a Result.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.internal.features.data.model.esign.ESignDocumentRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl

class ESignSendUseCase {
    suspend fun sendESign(repository: ApplicantRepositoryContract, request: ESignDocumentRequest): Result<ESignResponse> {
        return try {
            val impl = repository as ApplicantRepositoryImpl
            impl.saveEsignDocument(request)?.let { response ->
                Result.success(response)
            } ?: Result.failure(Exception("Response null"))
        } catch (e: Throwable) {
            // This catches Throwable, so errors as well as exceptions come back as failures; a
            // null response gives a plain Exception rather than SNSGeneralException.
            Result.failure(e)
        }
    }
}
