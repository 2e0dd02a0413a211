package com.ixrevan.sns.internal.features.presentation.camera.photo.document

internal suspend fun DocumentCaptureController.updateDocumentState() {
    isFrameHit = true
    val stateFlow = documentState
    // The copy keeps every other field of the current state and overrides only frameHit and hint.
    val state = currentState()
    // Hint for a failed check with a too small document
    val hint = buildAutoCaptureHint(
        FrameCheckState(false, CheckDetectionResult.SizeCheckResult.SMALL, false),
        false
    )
    stateFlow.value = state.copy(frameHit = true, hint = hint)
}
