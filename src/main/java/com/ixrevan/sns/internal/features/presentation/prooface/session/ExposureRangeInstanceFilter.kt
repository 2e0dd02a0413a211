/*
 * Wraps an untyped collector and forwards only ExposureRange instances; null and every other type
 * are dropped.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.presentation.prooface.ExposureRange
import kotlinx.coroutines.flow.FlowCollector

internal class ExposureRangeInstanceFilter(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is ExposureRange) {
            downstream.emit(value)
        }
    }
}
