/*
 * Flow stage that collects the upstream flow through a CountryNameMapper. The mapper is given the
 * view model, the dynamic strings and two texts, so each upstream value is mapped before it
 * reaches the downstream collector. A new mapper is made for every collect call, so separate
 * collectors never share mapper state.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.FlowCollector;
import unnamed.State;

public final class GeoStateFlowCollector implements State {
    public final State upstream;
    public final GeoViewModel viewModel;
    public final DynamicStrings strings;
    public final String primaryText;
    public final String secondaryText;

    public GeoStateFlowCollector(State upstream, GeoViewModel geoViewModel, DynamicStrings dynamicStrings, String primaryText, String secondaryText) {
        this.upstream = upstream;
        this.viewModel = geoViewModel;
        this.strings = dynamicStrings;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Only the suspension marker is passed through; any other return value becomes Unit.
        Object collect = this.upstream.collect(new CountryNameMapper(collector, this.viewModel, this.strings, this.primaryText, this.secondaryText), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
