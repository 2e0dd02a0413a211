package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import kotlinx.coroutines.delay

internal class CountdownTicker(private val viewModel: EkycPreviewViewModel) {

    suspend fun run() {
        // Counts down from 60 seconds, updating the state once per second.
        for (i in 60L downTo 0L) {
            viewModel.updateState { it.ticksState(seconds = i) }
            delay(1000L)
        }
        viewModel.updateState { it.labelState() }
    }
}
