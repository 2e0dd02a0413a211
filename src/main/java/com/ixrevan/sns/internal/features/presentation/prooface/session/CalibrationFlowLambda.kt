package com.ixrevan.sns.internal.features.presentation.prooface.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

// Switches to the calibration flow while enabled, otherwise emits a single false.
internal class CalibrationFlowLambda : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, enabled: Any?) {
        // The cast throws if the value is not a Boolean, so only Boolean upstream values are valid
        // here.
        collector.emitAll(if (enabled as Boolean) flow(TimedPulse()) else flowOf(false))
    }
}
