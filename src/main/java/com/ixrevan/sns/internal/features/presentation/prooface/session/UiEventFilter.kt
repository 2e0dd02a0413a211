/*
 * Wraps a collector and drops every value that is not an ExposureRange, null included; matching
 * values pass through unchanged.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.presentation.prooface.ExposureRange
import kotlinx.coroutines.flow.FlowCollector

// Forwards only ExposureRange values.
internal class UiEventFilter(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ExposureRange) {
            upstream.emit(value)
        }
    }
}
