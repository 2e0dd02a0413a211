/*
 * Serves as the transformLatest block for a stored end time. A non-null end time becomes the
 * keeper's countdown flow, and a null becomes a single null emission.
 */
package com.ixrevan.sns.internal.features.presentation.verification

import com.ixrevan.sns.internal.log.AppLogger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class CountdownCollector(
    private val id: String,
    private val keeper: CountdownKeeper,
) : suspend (FlowCollector<Long?>, Long?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Long?>, value: Long?) {
        val countdownFlow = when (value) {
            null -> {
                flowOf(null)
            }
            else -> {
                AppLogger.d("CountdownKeeper", "starting countdown for id: $id, endTime: $value")
                keeper.countdown(
                    endTime = value
                )
            }
        }
        // Suspends until this countdown completes, or until transformLatest cancels it because a
        // newer end time arrived.
        collector.emitAll(countdownFlow)
    }
}
