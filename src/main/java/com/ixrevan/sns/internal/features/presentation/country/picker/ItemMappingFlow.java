/*
 * Middle stage of the multi-select selection pipeline. Collecting it collects the upstream flow,
 * which is the presenter's selectedItems state, through a SelectionSizeMapper that forwards to the
 * given collector. A suspended result passes through; any other result becomes Unit.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.Flow;

public final class ItemMappingFlow implements Flow {

    public final Flow upstream;

    public ItemMappingFlow(Flow state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new SelectionSizeMapper(emitter), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
