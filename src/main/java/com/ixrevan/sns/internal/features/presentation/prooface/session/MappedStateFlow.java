/*
 * A State that relays another State: each collection wraps the downstream emitter in a
 * UiEventFilter and collects the upstream through it.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class MappedStateFlow implements State {

    public final State upstream;

    public MappedStateFlow(State state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.upstream.collect(new UiEventFilter(emitter), continuation);
        // The suspension marker passes through; any other return becomes Unit, so callers see
        // plain completion whatever the upstream returns.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
