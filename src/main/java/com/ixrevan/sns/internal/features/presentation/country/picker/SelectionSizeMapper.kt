package com.ixrevan.sns.internal.features.presentation.country.picker

import kotlinx.coroutines.flow.FlowCollector

/** Maps each emitted selection set to its size. */
internal class SelectionSizeMapper(private val downstream: FlowCollector<Int>) : FlowCollector<Any?> {
    /**
     * Each value is expected to be a Set; any other type throws ClassCastException.
     */
    override suspend fun emit(value: Any?) { downstream.emit((value as Set<*>).size) }
}
