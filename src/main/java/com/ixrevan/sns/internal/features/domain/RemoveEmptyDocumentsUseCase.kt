/*
 * Drops every document with no files from a questionnaire request and sends the rest as an
 * acknowledgement. Any exception, including a failed repository cast, becomes a failed Result.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepositoryImpl

internal class RemoveEmptyDocumentsUseCase {

    suspend fun removeEmptyDocuments(
        repository: ApplicantRepository,
        request: QuestionnaireRequest,
    ): Result<Unit> = runCatching {
        val documents = request.documents.filter { it.value.files.isNotEmpty() }
        // LinkedHashMap keeps the remaining documents in their original order.
        val body = request.copy(documents = LinkedHashMap(documents))
        (repository as ApplicantRepositoryImpl).sendAcknowledgement(body)
        Unit
    }
}
