/*
 * Flow stage that collects TextMappingFlow through a TextMappingCollector wrapped around the
 * downstream collector, so each value is handled by that collector first.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class TransformingFlow implements Flow {
    public final TextMappingFlow ref;

    public TransformingFlow(TextMappingFlow textMappingFlow) {
        this.ref = textMappingFlow;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.ref.collect(new TextMappingCollector(emitter), continuation);
        // Passes the suspended marker through so the caller suspends; any other completion is
        // reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
