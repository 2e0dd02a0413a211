/*
 * Flow stage that wraps each downstream collector in a PanelStateMapper that carries two texts and
 * an item list. The upstream flow is then collected through that mapper, so every value is mapped
 * before it reaches the collector. The texts and the list are fixed when the stage is built.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.FlowCollector;
import unnamed.State;

public final class GeoFlowCollector implements State {
    public final State upstream;
    public final String primaryText;
    public final String secondaryText;
    public final List items;

    public GeoFlowCollector(State upstream, String primaryText, String secondaryText, List items) {
        this.upstream = upstream;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.items = items;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new PanelStateMapper(collector, this.primaryText, this.secondaryText, this.items), continuation);
        // The suspension marker is returned unchanged so the caller suspends; any other completion
        // becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
