/*
 * Waits two seconds, then clears the controller's hint; cancelling during the wait keeps the hint.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import kotlinx.coroutines.delay

internal class DelayedResetCoroutine(val owner: DocumentCaptureController) {

    suspend fun run() {
        delay(2000L)
        owner.setHint(null)
    }
}
