/*
 * Flow that collects its upstream through a ListStateMapper wrapping the downstream collector, so
 * every upstream value passes the mapper before it reaches the collector.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class HostFlow implements Flow {
    public final Flow upstream;

    public HostFlow(Flow state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object result = this.upstream.collect(new ListStateMapper(emitter), continuation);
        // Passes the suspension marker up so the caller resumes later; otherwise collection has
        // finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
