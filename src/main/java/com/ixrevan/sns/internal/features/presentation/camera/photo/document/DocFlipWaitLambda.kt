/*
 * Logs, waits three seconds, runs the optional callback, then clears isWaitingForDocFlip. The
 * callback therefore still sees the flag set.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.AppLogWriter
import kotlinx.coroutines.delay

internal suspend fun DocumentCaptureController.docFlipWait(
    finishCallback: (() -> Unit)?
) {
    AppLogWriter.shared.logger.d("DocCapture", "waiting for doc flip ... ", null)
    delay(3000)
    finishCallback?.invoke()
    isWaitingForDocFlip = false
}
