/*
 * Asks the applicant API to add a document and, when the reply reports success, records the
 * document's type in the main store's items. Every outcome is returned as a Result rather than
 * thrown, apart from coroutine cancellation.
 */
package com.ixrevan.sns.internal.features.domain.geo

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.core.domain.base.ErrorStateHandler
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantApi
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantInfoRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.presentation.main.MainStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class DocumentTypeRegistrar(
    val document: Document,
    val repository: ApplicantInfoRepository,
    val errorMapper: CommonRepository,
    val mainStore: MainStore
) {
    suspend fun addDocumentType(): Result<Unit> {
        return try {
            // The cast assumes the repository's service is an ApplicantApi. Any other type throws
            // ClassCastException, which the catch below turns into a failure.
            val response = (repository.getService() as ApplicantApi).api.addDocument()
            // Only ok == 1 counts as success. Any other value, such as 0, gives an Unknown failure
            // and leaves the store's items unchanged.
            if (response.ok == 1) {
                mainStore.items.add(document.type)
                Result.success(Unit)
            } else {
                Result.failure(SNSException.Unknown())
            }
        } catch (exception: Exception) {
            // Rethrow if the coroutine was cancelled instead of reporting an error
            coroutineContext.ensureActive()
            // Other exceptions are mapped through the common repository into the error that the
            // failure carries.
            val errorData = ErrorStateHandler.handleError(errorMapper, exception)
            Result.failure(errorData)
        }
    }
}
