package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

/**
 * Passes each upstream value through SelectionSizeMapper before sending it on.
 */
public final class ItemMappingFlow implements State {

    public final State upstream;

    public ItemMappingFlow(State state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new SelectionSizeMapper(emitter), continuation);
        // A suspended marker is passed up as it is, and any other result means the collection has
        // finished.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
