/*
 * Starts document upload through the owner's image picker, routing success, errors and progress
 * events back to the owner.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.internal.features.domain.documents.DocumentResult

internal class StateCollectorContinuation(
    private val owner: ImageDocumentsAwareViewModel
) {
    suspend operator fun invoke() {

        owner.imagePicker.uploadDocuments(
            { owner.onDocumentsUploadCompleted(it as DocumentResult) },
            { owner.onDocumentsUploadError(it.message.orEmpty(), it) },
            DocumentResultListener(owner)
        )
    }
}
