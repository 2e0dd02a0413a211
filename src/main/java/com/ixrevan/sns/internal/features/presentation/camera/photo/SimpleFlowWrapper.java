/*
 * Passes a shared flow's values to a listener through a fresh SelectionFlowCollector, with no view
 * model involved.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.SharedFlow;
import unnamed.State;

public final class SimpleFlowWrapper implements State {
    public final State sharedFlow;

    public SimpleFlowWrapper(SharedFlow originalFlow) {
        this.sharedFlow = originalFlow;
    }

    @Override
    public final Object collect(Emitter listener, Continuation cont) {
        Object raw = this.sharedFlow.collect(new SelectionFlowCollector(listener), cont);
        // Anything but the suspension marker means collection ended, and it becomes Unit.
        return raw == CoroutineSingletons.COROUTINE_SUSPENDED ? raw : Unit.INSTANCE;
    }
}
