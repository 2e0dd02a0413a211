/*
 * Turns auto capture off, clears videoCapture, reloads state through loadState, and publishes it
 * with only the switch visibility replaced by the given flag.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

private suspend fun DocumentCaptureViewModel.updateSwitchVisibility(visible: Boolean) {
    val autoVisible = visible

    autoCaptureEnabled = false
    updateState { it.copy(videoCapture = null) }
    val flow = stateFlow
    val state = loadState()
    flow.value = state.copy(switch = state.switch.copy(visible = autoVisible))
}
