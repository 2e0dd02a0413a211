package com.ixrevan.sns.internal.features.presentation.camera.photo.document

/**
 * Turns auto capture on and resets the hint to the small, undetected starting state.
 */
private suspend fun DocumentCaptureViewModel.stateUpdate() {
    autoCaptureEnabled = true
    updateState { it.copy(videoCapture = null) }
    val flow = stateFlow
    // The switch is taken from the state before reloading; the rest comes from the reloaded state.
    val current = flow.value
    // The reloaded state replaces the flow value, so updateState's cleared videoCapture holds only
    // if loadState keeps it.
    val loaded = loadState()
    val switch = current.switch.copy(visible = true, auto = true)
    // The hint is built as if nothing is detected and the size is SMALL.
    val hint = buildAutoCaptureHint(DetectionState(false, CheckDetectionResult.SizeCheckResult.SMALL, false), false)
    flow.value = loaded.copy(switch = switch, autoCaptureHint = hint)
}
