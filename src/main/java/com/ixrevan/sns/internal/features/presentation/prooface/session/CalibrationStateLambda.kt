package com.ixrevan.sns.internal.features.presentation.prooface.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

// Re-emits the state of the current session handler, or nothing when there is no handler.
internal val calibrationStateLambda: suspend FlowCollector<Any?>.(LivenessSessionHandler?) -> Unit =
    { handler ->
        val state = handler?.state ?: emptyFlow()
        emitAll(state)
    }
