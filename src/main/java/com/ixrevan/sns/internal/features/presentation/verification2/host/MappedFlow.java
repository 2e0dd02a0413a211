package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Filters the upstream through an IdentifierMatchFilter that is bound to key.
 */
public final class MappedFlow implements State {
    public final State upstream;
    public final String key;

    public MappedFlow(State state, String str) {
        this.upstream = state;
        this.key = str;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object result = this.upstream.collect(new IdentifierMatchFilter(emitter, this.key), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
