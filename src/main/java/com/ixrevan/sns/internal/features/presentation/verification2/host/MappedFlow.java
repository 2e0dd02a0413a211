/*
 * Flow that collects its upstream through an IdentifierMatchFilter built from the downstream
 * collector and the key given at construction, so each upstream value is handled by that filter
 * before reaching downstream.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
    public final Flow upstream;
    public final String key;

    public MappedFlow(Flow state, String str) {
        this.upstream = state;
        this.key = str;
    }

    @Override
    public final Object collect(FlowCollector emitter, Continuation continuation) {
        Object result = this.upstream.collect(new IdentifierMatchFilter(emitter, this.key), continuation);
        // Propagates suspension; otherwise collection has finished.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
