/*
 * Sends one Unit on captureChannel, suspending while the channel cannot accept it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureViewModel.sendCaptureSignal() {
    captureChannel.send(Unit)
}
