package com.ixrevan.sns.internal.features.presentation.prooface.session

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only false values downstream.
 */

internal class FilterTrueValues(private val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // dont send on true
        if (value.not()) {
            downstream.emit(value)
        }
    }
}
