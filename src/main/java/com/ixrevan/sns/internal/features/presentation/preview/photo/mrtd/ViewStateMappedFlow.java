/*
 * Second stage over ViewStateFlow: each value that leaves ViewStateFlow goes to a
 * ViewStateFilterCollector before the downstream emitter.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class ViewStateMappedFlow implements State {
    public final ViewStateFlow source;

    public ViewStateMappedFlow(ViewStateFlow viewStateFlow) {
        this.source = viewStateFlow;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object objCollect = this.source.collect(new ViewStateFilterCollector(emitter), continuation);
        // Passes a suspension marker through unchanged, and otherwise reports completion as Unit.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
