/*
 * A Flow that hands every collection to the upstream flow. It wraps the downstream emitter in
 * EmitterAdapter, so each value passes through that adapter first.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.util;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.Flow;
import unnamed.SourceFlow;

public final class CollectorAdapter implements Flow {
    public final Flow upstream;

    public CollectorAdapter(SourceFlow flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.upstream.collect(new EmitterAdapter(emitter), continuation);
        // Only the suspension marker is passed up; any other upstream result becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
