/*
 * Routes an observable flow through a DocumentFlowCollector tied to the PhotoViewModel, building
 * one collector per collect call.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.ObservableFlow;
import unnamed.State;

public final class SecondaryFlowWrapper implements State {
    public final State primarySource;
    public final PhotoViewModel viewModel;

    public SecondaryFlowWrapper(ObservableFlow primarySource, PhotoViewModel viewModel) {
        this.primarySource = primarySource;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(Emitter listener, Continuation cont) {
        Object raw = this.primarySource.collect(new DocumentFlowCollector(listener, this.viewModel), cont);
        // The suspension marker must be returned as is so the caller suspends. Otherwise the
        // upstream collect has finished and Unit is returned.
        return raw == CoroutineSingletons.COROUTINE_SUSPENDED ? raw : Unit.INSTANCE;
    }
}
