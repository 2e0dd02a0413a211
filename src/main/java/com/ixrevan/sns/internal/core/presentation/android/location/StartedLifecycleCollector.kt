package com.ixrevan.sns.internal.core.presentation.android.location

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards, for each lifecycle state, whether it is at least
 * STARTED.
 */
class StartedLifecycleCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<Lifecycle.State> {

    /**
     * Emits true for STARTED and any later state, and false for earlier ones.
     */
    override suspend fun emit(value: Lifecycle.State) {
        downstream.emit(value.isAtLeast(Lifecycle.State.STARTED))
    }
}
