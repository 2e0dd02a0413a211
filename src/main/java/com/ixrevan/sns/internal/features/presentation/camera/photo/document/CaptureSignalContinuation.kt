/*
 * Sends one Unit to signalChannel and suspends while the channel cannot accept it.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureController.captureSignal() {

    signalChannel.send(Unit)
}
