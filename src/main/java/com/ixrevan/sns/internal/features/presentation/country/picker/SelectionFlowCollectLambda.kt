package com.ixrevan.sns.internal.features.presentation.country.picker

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Re-emits the selection of each adapter it is given. */
internal class SelectionFlowCollectLambda : suspend (FlowCollector<Any?>, CountryListAdapter) -> Unit {
    /**
     * emitAll suspends for as long as the adapter's selection state keeps emitting.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, adapter: CountryListAdapter) {
        collector.emitAll(adapter.selectionState)
    }
}
