/*
 * Forwards a recording status to the controller's process by narrowing it to RecordingErrorStatus.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.camera.RecordingErrorStatus
import com.ixrevan.sns.internal.core.presentation.camera.RecordingStatus

private suspend fun DocumentCaptureController.captureProcess(status: RecordingStatus) {

    // The cast throws ClassCastException for any status that is not a RecordingErrorStatus.
    process(status as RecordingErrorStatus)
}
