package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.e93;
import unnamed.fy7;
import unnamed.g93;
import unnamed.tz1;

/**
 * Wraps the lifecycle state flow so collectors receive values through StartedLifecycleCollector.
 */
public final class LocationFlow implements e93 {

    public final e93 upstream;

    public LocationFlow(fy7 state) {
        this.upstream = state;
    }

    @Override
    public final Object collect(g93 collector, Continuation continuation) {
        Object collect = this.upstream.collect(new StartedLifecycleCollector(collector), continuation);
        // Propagates suspension; otherwise collection finished and Unit is returned.
        return collect == tz1.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
