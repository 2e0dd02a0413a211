/*
 * Wraps an upstream State so that collecting it routes each value through a SelectionCollector to
 * the given emitter. A suspended upstream result passes through; otherwise collect returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class SelectionMapFlow implements State {
    public final State upstream;

    public SelectionMapFlow(State state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new SelectionCollector(emitter), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
