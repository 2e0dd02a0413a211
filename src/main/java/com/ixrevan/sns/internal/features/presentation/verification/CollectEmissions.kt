/*
 * Forwards every value of the receiver flow into the given collector and suspends until the flow
 * completes.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> Flow<T>.collectEmissions(collector: FlowCollector<T>) {
    collector.emitAll(this)
}
