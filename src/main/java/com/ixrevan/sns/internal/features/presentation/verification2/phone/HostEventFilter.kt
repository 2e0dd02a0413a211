/*
 * Wraps a flow collector and passes on only CodeRequestFailed values; every other emitted value is
 * dropped without reaching the upstream collector.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import kotlinx.coroutines.flow.FlowCollector

internal class HostEventFilter(
    private val upstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value is CodeRequestFailed) {
            upstream.emit(value)
        }
    }
}
