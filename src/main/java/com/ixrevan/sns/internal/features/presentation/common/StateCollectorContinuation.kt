package com.ixrevan.sns.internal.features.presentation.common

/**
 * Owner's image picker is asked to upload all documents, with completion, error and per-document
 * result callbacks that each hold a reference back to the owner.
 */
class StateCollectorContinuation(
    private val owner: ImageDocumentsAwareViewModel
) {
    suspend operator fun invoke() {

        owner.imagePicker.uploadAll(
            DocumentsUploadCompletedRef(owner),
            DocumentsUploadErrorRef(owner),
            DocumentResultListener(owner)
        )
    }
}
