/*
 * Waits two seconds, then calls updateHint with null.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import kotlinx.coroutines.delay

internal suspend fun DocumentCaptureViewModel.delayedHintReset() {
    delay(2000)
    updateHint(null)
}
