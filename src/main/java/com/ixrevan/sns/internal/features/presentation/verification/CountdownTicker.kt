package com.ixrevan.sns.internal.features.presentation.verification

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.ceil

// Emits the remaining whole seconds until endTime, then a single null.
internal class CountdownTicker(val endTime: Long) : suspend (FlowCollector<Long?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Long?>) {
        while (true) {
            val remaining = endTime - System.currentTimeMillis()
            if (remaining > 0L) {
                // With 2500 ms left this emits 3, then waits 500 ms so the next tick falls on a
                // whole second; with 3000 ms left it waits the whole second.
                collector.emit(ceil(remaining / 1000.0f).toLong())
                delay((remaining - 1L) % 1000L + 1L)
            } else {
                collector.emit(null)
                return
            }
        }
    }
}
