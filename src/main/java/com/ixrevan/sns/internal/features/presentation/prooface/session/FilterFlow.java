/*
 * Flow stage that collects its upstream State through a FilterCollector wrapping the downstream
 * emitter, so downstream sees only what that collector forwards.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class FilterFlow implements State {
    public final State $this_filter;

    public FilterFlow(State state) {
        this.$this_filter = state;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_filter.collect(new FilterCollector(emitter), continuation);
        // A suspension marker is returned as is, and normal completion yields Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
