/*
 * Saves one e-sign document of the view model's submission to its documents directory, then hands
 * the result to the view model's success or failure handler.
 */
package com.ixrevan.sns.internal.features.presentation.esign

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.AppLogger

internal class DocumentDownloadContinuation(
    private val documentId: Int,
    private val viewModel: ESignViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        AppLogger.d("SNSESignViewModel", "onDocumentClick: downloading $documentId", null)

        // With no submission nothing is saved and neither handler runs.
        val submission = this.viewModel.submission ?: return
        // A name "Ab-1" gives "esign_Ab1.pdf"; with no matching document or no name, the current
        // time in milliseconds is used instead.
        val documents = submission.documents
        // The file name keeps only the letters and digits of the document name
        val filename = documents?.firstOrNull { it.documentId == documentId }
            ?.name?.filter { it.isLetterOrDigit() }?.let { "esign_$it.pdf" } ?: "esign_${System.currentTimeMillis()}.pdf"

        val result = this.viewModel.loadUseCase.saveFile(
            directory = this.viewModel.documentsDir,
            repository = this.viewModel.applicantRepository,
            documentId = documentId,
            filename = filename
        )
        // The optional pause comes after saving, so it only delays the handlers.
        if (FeatureFlags.eSignDownloadDelay.isEnabled()) {
            delay(500)
        }

        result.getOrNull()?.let { this.viewModel.handleFileDownloadSuccess(documentId, it) }
        result.exceptionOrNull()?.let { this.viewModel.handleFileDownloadFailed(documentId, it) }
    }
}
