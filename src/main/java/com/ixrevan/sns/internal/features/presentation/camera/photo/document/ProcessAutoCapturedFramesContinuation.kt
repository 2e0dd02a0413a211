/*
 * After auto-capture, either switches to the back side and waits for the flip, or clears upload
 * results and processes the uploaded documents.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.presentation.utils.DocumentCaptureHelper

private suspend fun DocumentCaptureController.processAutoCapturedFrames(
    flip: Boolean,
    hint: DocumentCaptureHelper
) {
    if (flip) {
        hint.setIdentitySide(IdentitySide.Back)
        updateCurrentSide(hint.identitySideState.current())
        // Runs after the side update, so the new side is set before waiting begins.
        awaitFlip()
    } else {
        // Picked results are copied with the upload result cleared
        hint.setPickerResults(hint.getPickerResults().map { it.copy(uploadResult = null) })
        processUploadedDocs(hint)
    }
}
