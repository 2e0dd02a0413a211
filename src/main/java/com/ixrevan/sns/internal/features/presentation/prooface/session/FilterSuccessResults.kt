/*
 * A FlowCollector wrapper that checks each value's type before forwarding it to the wrapped
 * collector.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.data.network.prooface.LivenessAnswerReceived
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only answer results downstream.
 */
internal class FilterSuccessResults(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    /**
     * Null and all other value types return without any downstream call.
     */
    override suspend fun emit(value: Any?) {
        if (value is LivenessAnswerReceived) {
            downstream.emit(value)
        }
    }
}
