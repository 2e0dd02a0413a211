package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Wraps an upstream State and routes every value it emits through a ListStateMapper before the
 * downstream emitter sees it.
 */
public final class HostFlow implements State {
    public final State upstream;

    public HostFlow(State state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object result = this.upstream.collect(new ListStateMapper(emitter), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
