/*
 * Wraps a shared flow so that each collector sees its values through a DocumentMappingCollector
 * bound to the PhotoViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.SharedFlow;
import unnamed.State;

public final class FilteredFlowWrapper implements State {
    public final State sharedFlow;
    public final PhotoViewModel viewModel;

    public FilteredFlowWrapper(SharedFlow originalFlow, PhotoViewModel viewModel) {
        this.sharedFlow = originalFlow;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(Emitter listener, Continuation cont) {
        Object raw = this.sharedFlow.collect(new DocumentMappingCollector(listener, this.viewModel), cont);
        // The COROUTINE_SUSPENDED marker is passed up unchanged so the caller suspends. Any other
        // outcome means collection ended and is reported as Unit.
        return raw == CoroutineSingletons.COROUTINE_SUSPENDED ? raw : Unit.INSTANCE;
    }
}
