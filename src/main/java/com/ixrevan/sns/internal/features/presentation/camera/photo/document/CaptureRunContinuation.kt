/*
 * Calls prepare only when isReady reports true, then calls finish in either case.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureController.captureRun() {
    if (isReady()) {
        prepare()
    }
    finish()
}
