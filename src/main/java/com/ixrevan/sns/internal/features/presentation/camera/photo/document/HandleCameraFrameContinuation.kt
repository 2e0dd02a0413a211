/*
 * Passes a camera recording status to the view model's recording-error handling.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.camera.RecordingErrorStatus
import com.ixrevan.sns.internal.core.presentation.camera.RecordingStatus

private suspend fun DocumentCaptureViewModel.handleCameraFrame(camera: RecordingStatus) {
    // The cast is unchecked, so any status that is not a RecordingErrorStatus throws
    // ClassCastException.
    handleRecordingError(camera as RecordingErrorStatus)
}
