/*
 * Handles a failed camera upload. It clears the uploading flag, drops the pending upload from the
 * capture state and resets loading. It then either finishes the step or passes the error and
 * message to throwError. The state is reset first, so the loading indicator ends on both branches.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.common.ErrorMessageResolver
import com.ixrevan.sns.internal.features.data.model.common.ServerError
import com.ixrevan.sns.internal.features.domain.documents.UploadFailed
import com.ixrevan.sns.internal.features.domain.documents.UploadedDocumentResult
import com.ixrevan.sns.internal.log.AppLogger

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun DocumentCaptureController.UploadErrorContinuation(error: Throwable, message: String?) {
    AppLogger.logger.d("DocCapture", "camera upload failed", error)
    uploading = false
    captureStateFlow.value = captureStateFlow.value.copy(pendingUpload = null)
    updateState { it.copy(loading = LoadingState()) }

    // Reading helper into a local gives one stable value for the null check and for the uses after
    // it.
    val captureHelper = helper
    // A server error finishes the step with the failed sides instead of surfacing the error
    if (captureHelper != null && ErrorMessageResolver.resolve(error, null) is ServerError) {
        // The helper's sides are wrapped in UploadFailed and then returned together with its
        // picker results.
        val verification = UploadFailed(captureHelper.identitySideState.sides)

        finish(result = UploadedDocumentResult(captureHelper.pickerResults, verification))
    } else {
        throwError(error, message)
    }
}
