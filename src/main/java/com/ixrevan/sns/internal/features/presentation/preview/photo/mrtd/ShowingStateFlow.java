/*
 * Flow adapter that passes every value of the underlying observable state through a
 * ShowingCollector before it reaches the downstream emitter.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.ObservableState;
import unnamed.State;

public final class ShowingStateFlow implements State {
    public final State source;

    public ShowingStateFlow(ObservableState observableState) {
        this.source = observableState;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.source.collect(new ShowingCollector(emitter), continuation);
        // The suspension marker is passed back so the caller suspends too, and a completed collect
        // is reported as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
