/*
 * Flow that wraps an upstream flow and collects it through a TitleMappingFlowCollector placed
 * around the downstream emitter.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class MappingFlow implements State {
    public final State upstream;

    public MappingFlow(State state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new TitleMappingFlowCollector(emitter), continuation);
        // Passes the suspended marker through so the caller suspends; otherwise collection has
        // finished and Unit is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
