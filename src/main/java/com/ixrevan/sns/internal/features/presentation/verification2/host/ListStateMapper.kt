package com.ixrevan.sns.internal.features.presentation.verification2.host

import com.ixrevan.sns.internal.core.presentation.screen.base.ListState
import kotlinx.coroutines.flow.FlowCollector

private class ListStateMapper(
    private val upstream: FlowCollector<ListState>
) : FlowCollector<List<Any>> {

    override suspend fun emit(value: List<Any>) {
        // Wraps each list unchanged; an empty list still emits an empty ListState.
        upstream.emit(ListState(value))
    }
}
