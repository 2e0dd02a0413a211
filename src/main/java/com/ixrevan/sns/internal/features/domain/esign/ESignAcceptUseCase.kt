/*
 * Builds a fixed acceptance request and passes it to the repository's signature save call,
 * returning the response as a Result; a null response or any thrown exception becomes a failure
 * instead.
 */
package com.ixrevan.sns.internal.features.domain.esign

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryContract
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl

class ESignAcceptUseCase {
    suspend fun acceptESign(repository: ApplicantRepositoryContract): Result<ESignResponse> {
        return try {
            // The payload is always the single entry accepted = true, and nothing from the caller
            // changes it.
            val request = ESignAcceptRequest(
                mapOf("accepted" to true)
            )
            
            val impl = repository as ApplicantRepositoryImpl
            impl.saveEsignSignature(request)?.let { response ->
                Result.success(response)
            } ?: Result.failure(SNSGeneralException("Response null"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
