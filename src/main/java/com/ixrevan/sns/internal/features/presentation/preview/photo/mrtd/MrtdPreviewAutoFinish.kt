package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import com.ixrevan.sns.internal.core.common.CompletionResult
import com.ixrevan.sns.internal.core.presentation.nfc.NfcTagState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull

// Closes the screen a few seconds after the chip has been read.
internal suspend fun MrtdReadViewModel.autoFinish() {
    // Ends early without finishing when the read-state flow completes before any tag state
    // arrives.
    controller.readState.firstOrNull { it is NfcTagState }
        ?: return
    // Three seconds keeps the done message visible before the screen closes.
    delay(3_000)
    finish(CompletionResult())
}
