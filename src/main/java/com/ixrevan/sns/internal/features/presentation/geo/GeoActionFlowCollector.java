/*
 * Flow stage that collects the upstream flow through an InfoPageMapper built with the given info
 * panel. Each value is therefore mapped before it reaches the downstream collector.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.FlowCollector;
import unnamed.State;

public final class GeoActionFlowCollector implements State {
    public final State upstream;
    public final InfoPanel infoPanel;

    public GeoActionFlowCollector(State upstream, InfoPanel infoPanel) {
        this.upstream = upstream;
        this.infoPanel = infoPanel;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new InfoPageMapper(collector, this.infoPanel), continuation);
        // The COROUTINE_SUSPENDED marker is passed back so the caller suspends too; any other
        // completion is reported as Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
