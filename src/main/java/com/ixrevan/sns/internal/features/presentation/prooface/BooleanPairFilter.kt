/*
 * Wraps a collector and forwards only pairs whose second value is true, dropping all others.
 */
package com.ixrevan.sns.internal.features.presentation.prooface

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPairFilter(
    private val downstream: FlowCollector<Pair<*, Boolean>>
) : FlowCollector<Pair<*, Boolean>> {
    override suspend fun emit(value: Pair<*, Boolean>) {
        if (value.second) {
            downstream.emit(value)
        }
    }
}
