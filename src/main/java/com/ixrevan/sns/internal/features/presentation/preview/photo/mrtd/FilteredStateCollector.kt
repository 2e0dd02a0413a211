/*
 * Forwards only values that are State instances to the wrapped collector and drops everything
 * else, including null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredStateCollector(private val collector: FlowCollector<State>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is State) {
            collector.emit(value)
        }
    }
}
