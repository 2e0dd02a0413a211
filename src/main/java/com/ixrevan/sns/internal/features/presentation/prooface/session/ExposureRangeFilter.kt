/*
 * Wraps a collector and passes on only exposure ranges whose isValid is true; invalid ones are
 * dropped silently.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import com.ixrevan.sns.internal.features.presentation.prooface.ExposureRange
import kotlinx.coroutines.flow.FlowCollector

internal class ExposureRangeFilter(private val downstream: FlowCollector<ExposureRange>) : FlowCollector<ExposureRange> {

    override suspend fun emit(value: ExposureRange) {
        if (value.isValid) {
            downstream.emit(value)
        }
    }
}
