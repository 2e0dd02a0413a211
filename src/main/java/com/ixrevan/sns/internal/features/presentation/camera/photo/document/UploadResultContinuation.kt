/*
 * Completes the capture step after an upload result arrives: it logs the result and finishes with
 * it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.domain.documents.DocumentResult
import com.ixrevan.sns.internal.features.domain.documents.UploadedDocumentResult
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper
import com.ixrevan.sns.internal.log.AppLogger

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureController.UploadResultContinuation(presenter: DocumentCaptureHelper, uploadResult: DocumentResult) {
    AppLogger.logger.d("DocCapture", "camera upload result: $uploadResult", null)
    // The upload result is passed through unchanged, and only the picker results come from the
    // given helper.
    finish(result = UploadedDocumentResult(presenter.pickerResults, uploadResult))
}
