/*
 * Wraps a collector and drops every value that is not LivenessStarted, null included; matching
 * values pass through unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.network.prooface.LivenessStarted
import kotlinx.coroutines.flow.FlowCollector

// Forwards only LivenessStarted results.
internal class NetworkEventFilter(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LivenessStarted) {
            upstream.emit(value)
        }
    }
}
