/*
 * Flow over the view model's MutableStateFlow. When collected, it wraps the downstream collector
 * in a ScreenMappingCollector tied to the view model, so each state passes through that collector
 * on its way out.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.MutableStateFlow;
import unnamed.CoroutineSingletons;
import unnamed.State;

public final class TransformingFlow implements State {
    public final GeoViewModel viewModel;
    public final State source;

    public TransformingFlow(MutableStateFlow source, GeoViewModel viewModel) {
        // Only the State side of the MutableStateFlow is used here: collect reads from it and
        // never writes.
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public final Object collect(Emitter collector, Continuation continuation) {
        // Each collection gets its own ScreenMappingCollector, while all of them share the one
        // view model.
        ScreenMappingCollector mappingCollector = new ScreenMappingCollector(collector, viewModel);
        Object result = source.collect(mappingCollector, continuation);
        // The suspension marker is passed through so that the caller suspends; otherwise the
        // result is Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
