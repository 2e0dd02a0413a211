/*
 * Sends one Unit on flipChannel, suspending while the channel cannot accept it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureViewModel.sendFlipSignal() {
    flipChannel.send(Unit)
}
