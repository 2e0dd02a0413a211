/*
 * Flow stage that collects the given FilterFlow through a ValueMapCollector built around the
 * downstream emitter, so items reach downstream only through that collector.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class ValueMapFlow implements State {
    public final FilterFlow $this_valueMap;

    public ValueMapFlow(FilterFlow filterFlow) {
        this.$this_valueMap = filterFlow;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_valueMap.collect(new ValueMapCollector(emitter), continuation);
        // Returns the suspension marker unchanged if collection paused. Otherwise it returns Unit
        // after the upstream ends.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
