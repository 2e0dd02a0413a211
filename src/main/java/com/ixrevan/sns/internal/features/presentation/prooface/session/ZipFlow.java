/*
 * Flow stage that collects a SharedState through a SegmentMappingCollector, which receives both
 * the downstream emitter and the SegmentSender given here.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.SharedState;
import unnamed.State;

public final class ZipFlow implements State {
    public final State $this_zip;
    public final SegmentSender $mapper;

    public ZipFlow(SharedState sharedState, SegmentSender segmentSender) {
        // The SharedState is held only as a plain State, because collect is the only call made on
        // it.
        this.$this_zip = sharedState;
        this.$mapper = segmentSender;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_zip.collect(new SegmentMappingCollector(emitter, this.$mapper), continuation);
        // Suspension passes straight up, and otherwise the result is Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
