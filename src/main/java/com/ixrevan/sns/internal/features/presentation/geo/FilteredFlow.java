/*
 * Flow wrapper that, when collected, sends every value of the source through a
 * SecondaryStateCollector built from the downstream collector and the InfoPanel mapper.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.State;
import unnamed.CoroutineSingletons;

public final class FilteredFlow implements State {
    public final InfoPanel mapper;
    public final State source;

    public FilteredFlow(State source, InfoPanel mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(Emitter collector, Continuation continuation) {
        // A new collector is made for each collect call, so separate collections keep no shared
        // mapping state.
        SecondaryStateCollector mappingCollector = new SecondaryStateCollector(collector, mapper);
        Object result = source.collect(mappingCollector, continuation);
        // The suspension marker is passed up so that the caller suspends. Any other result is
        // replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
