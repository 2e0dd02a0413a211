/*
 * Flow wrapper that, when collected, sends each value of the source through a
 * PrimaryStateCollector built from the downstream collector and the InfoPanel mapper.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.State;
import unnamed.CoroutineSingletons;

public final class MappedFlow implements State {
    public final InfoPanel mapper;
    public final State source;

    public MappedFlow(State source, InfoPanel mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(Emitter collector, Continuation continuation) {
        // A new collector per collect call keeps separate collections independent of each other.
        PrimaryStateCollector mappingCollector = new PrimaryStateCollector(collector, mapper);
        Object result = source.collect(mappingCollector, continuation);
        // The suspension marker is returned unchanged so that the caller suspends. Any other
        // result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
