/*
 * Flow that wraps an upstream flow, collecting it through a StartedLifecycleCollector placed
 * around the downstream collector. collect passes through the suspended marker and otherwise
 * returns Unit once upstream completes.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LocationFlow implements Flow {

    public final Flow upstream;

    public LocationFlow(Flow state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object collect = this.upstream.collect(new StartedLifecycleCollector(collector), continuation);
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
