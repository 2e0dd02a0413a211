/*
 * Adapts an observable flow so each downstream listener receives values through a new
 * CountryListCollector created on every collect call.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.ObservableFlow;
import unnamed.State;

public final class PhotoFlowWrapper implements State {
    public final State source;

    public PhotoFlowWrapper(ObservableFlow photoFlow) {
        this.source = photoFlow;
    }

    @Override
    public final Object collect(Emitter listener, Continuation cont) {
        Object raw = this.source.collect(new CountryListCollector(listener), cont);
        // Only the suspension marker is passed through; a finished upstream collect is reported as
        // Unit.
        return raw == CoroutineSingletons.COROUTINE_SUSPENDED ? raw : Unit.INSTANCE;
    }
}
