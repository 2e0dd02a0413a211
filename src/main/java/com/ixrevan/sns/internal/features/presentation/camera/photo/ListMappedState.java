/*
 * Wraps a source State so each collector receives values passed through a ListMapper around its
 * emitter. The wrapper holds no other state.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class ListMappedState implements State {

    public final State source;

    public ListMappedState(State state) {
        source = state;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.source.collect(new ListMapper(emitter), continuation);
        // Returns the suspension marker unchanged, or Unit when the source's collect has finished.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
