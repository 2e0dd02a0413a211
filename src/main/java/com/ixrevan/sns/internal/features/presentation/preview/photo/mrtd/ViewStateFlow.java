/*
 * First stage of the view-state chain: collecting it collects the source observable state through
 * a TextFilterCollector wrapped around the downstream emitter.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.ObservableState;
import unnamed.State;

public final class ViewStateFlow implements State {
    public final State source;

    public ViewStateFlow(ObservableState observableState) {
        this.source = observableState;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.source.collect(new TextFilterCollector(emitter), continuation);
        // Passes a suspension marker through unchanged, and otherwise reports completion as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
