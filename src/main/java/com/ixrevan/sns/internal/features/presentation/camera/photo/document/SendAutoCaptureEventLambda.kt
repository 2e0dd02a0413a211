/*
 * Sends Unit, suspending until autoCaptureChannel accepts the element.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun DocumentCaptureController.sendAutoCaptureEvent() {
    autoCaptureChannel.send(Unit)
}
