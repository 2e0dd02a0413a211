/*
 * Narrows a stream of mixed events down to CodeRequestFailed; any other value is dropped and never
 * reaches the upstream collector.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.internal.features.presentation.verification2.host.CodeRequestFailed
import kotlinx.coroutines.flow.FlowCollector

internal class EmailEventFilter(private val upstream: FlowCollector<CodeRequestFailed>) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        if (value is CodeRequestFailed) upstream.emit(value)
    }
}
