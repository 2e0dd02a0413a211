/*
 * Implements the suspend function type over a FlowCollector, so an instance can serve as a flow
 * builder block.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits false, then true after 4 seconds.
 */
internal class TimedPulse : suspend (FlowCollector<Boolean>) -> Unit {

    override suspend fun invoke(emitter: FlowCollector<Boolean>) {
        emitter.emit(false)
        // Cancelling during this delay means true is never emitted.
        delay(4000L)
        emitter.emit(true)
    }
}
