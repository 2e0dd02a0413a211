package com.ixrevan.sns.internal.features.presentation.verification2.host

import com.ixrevan.sns.internal.core.presentation.screen.base.ViewState
import com.ixrevan.sns.internal.core.presentation.screen.navigation.StackScreen
import kotlinx.coroutines.flow.FlowCollector

internal class ListStateMapper(
    private val upstream: FlowCollector<ViewState>
) : FlowCollector<List<StackScreen>> {

    override suspend fun emit(value: List<StackScreen>) {
        // Wraps each list unchanged; an empty list still emits an empty ViewState.
        upstream.emit(ViewState(value))
    }
}
