package com.ixrevan.sns.internal.core.presentation.android.location

import unnamed.g93
import unnamed.gu4

/**
 * Collector that forwards, for each lifecycle state, whether it is at least
 * STARTED.
 */
class StartedLifecycleCollector(
    private val downstream: g93<Boolean>,
) : g93<gu4> {

    /**
     * Emits true for STARTED and any later state, and false for earlier ones.
     */
    override suspend fun emit(value: gu4) {
        downstream.emit(value.a(gu4.STARTED))
    }
}
