/*
 * Flow stage that collects the wrapped MappedFlow and passes each item through a FilterTrueValues
 * collector that wraps the downstream emitter.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class CombineFlow implements State {
    public final MappedFlow $this_filterIsInstance;

    public CombineFlow(MappedFlow mappedFlow) {
        this.$this_filterIsInstance = mappedFlow;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_filterIsInstance.collect(new FilterTrueValues(emitter), continuation);
        // A suspension marker is returned as is, so the caller suspends too. Otherwise collection
        // has finished and Unit is returned.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
