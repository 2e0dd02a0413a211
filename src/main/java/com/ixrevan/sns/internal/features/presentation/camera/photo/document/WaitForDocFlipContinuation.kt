/*
 * Logs, waits, runs the optional callback, then clears waitingForFlip.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.log.AppLogger.AppLogWriter
import kotlinx.coroutines.delay

private suspend fun DocumentCaptureViewModel.waitForDocFlip(onComplete: (() -> Unit)?) {
    AppLogWriter.d("DocCapture", "waiting for doc flip ... ", null)
    // This waits 3000 ms, which is 3 s; if the coroutine is cancelled here, both the callback and
    // the flag reset are skipped.
    delay(3000L)
    onComplete?.invoke()
    waitingForFlip = false
}
