/*
 * Submits the current document page. It casts the state to RotatedSuccess and applies its rotation
 * to its file when both are set. It then has the image picker prepare the page files and passes
 * them, with the picker results, to the host's pickDocuments.
 */
package com.ixrevan.sns.internal.features.presentation.common

import com.ixrevan.sns.internal.features.domain.documents.ParcelableDocumentState
import com.ixrevan.sns.internal.features.domain.documents.RotatedSuccess

internal class SubmitDocumentPageLambda(
    private val viewModel: ImageDocumentsAwareViewModel,
    private val params: ParcelableDocumentState,
    private val host: ImageDocumentsAwareViewModel
) {

    suspend operator fun invoke() {
        try {
            // A state that is not RotatedSuccess throws here, and the finally block still hides
            // progress.
            val rotatedSuccess = params as RotatedSuccess
            if (rotatedSuccess.rotation != null && rotatedSuccess.file != null) {
                host.imagePicker.onPhotoRotationChanged(rotatedSuccess.rotation, rotatedSuccess.file)
            }
            val pageFiles = host.imagePicker.prepareDocuments()
            val disabledParts = host.imagePicker.pickerResults
            host.pickDocuments(pageFiles, disabledParts)
        } finally {
            viewModel.showProgress(false)
        }
    }
}
