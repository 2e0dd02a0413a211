/*
 * Wraps the downstream emitter in a NetworkEventFilter and collects the given State with it, so
 * that collector controls what is forwarded downstream.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class FilterFlowC implements State {
    public final State $this_filter;

    public FilterFlowC(State state) {
        this.$this_filter = state;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_filter.collect(new NetworkEventFilter(emitter), continuation);
        // Suspension is handed back unchanged, and completion of the upstream yields Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
