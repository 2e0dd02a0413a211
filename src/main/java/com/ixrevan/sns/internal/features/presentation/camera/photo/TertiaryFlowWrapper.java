/*
 * Sends an observable flow's values through a ChooserFlowCollector that is built for each collect
 * call and bound to the PhotoViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.ObservableFlow;
import unnamed.State;

public final class TertiaryFlowWrapper implements State {
    public final State originalFlow;
    public final PhotoViewModel viewModel;

    public TertiaryFlowWrapper(ObservableFlow multiflow, PhotoViewModel vm) {
        this.originalFlow = multiflow;
        this.viewModel = vm;
    }

    @Override
    public final Object collect(Emitter listener, Continuation cont) {
        Object raw = this.originalFlow.collect(new ChooserFlowCollector(listener, this.viewModel), cont);
        // The suspension marker is returned untouched so the caller suspends; a completed upstream
        // collect yields Unit.
        return raw == CoroutineSingletons.COROUTINE_SUSPENDED ? raw : Unit.INSTANCE;
    }
}
