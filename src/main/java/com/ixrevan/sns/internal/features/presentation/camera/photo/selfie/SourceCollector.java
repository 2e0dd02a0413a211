/*
 * Flow that collects an upstream flow and wraps each downstream collector in a TitleFlowCollector
 * before handing it upstream.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SourceCollector implements Flow {
    public final Flow $this_collect;

    public SourceCollector(Flow state) {
        $this_collect = state;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = $this_collect.collect(new TitleFlowCollector(flowCollector), continuation);
        // Passes the suspension marker back so the caller suspends; any other completion is
        // reported as Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
