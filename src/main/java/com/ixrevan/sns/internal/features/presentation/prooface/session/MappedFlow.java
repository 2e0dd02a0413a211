/*
 * Flow stage that collects its upstream State through a SegmentSentLogger. That logger gets both
 * the downstream emitter and the SegmentSender given here, so every upstream item passes through
 * it.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.Emitter;
import unnamed.State;

public final class MappedFlow implements State {
    public final State $this_map;
    public final SegmentSender $mapper;

    public MappedFlow(State state, SegmentSender segmentSender) {
        this.$this_map = state;
        this.$mapper = segmentSender;
    }

    @Override // unnamed.State
    public final Object collect(Emitter emitter, Continuation continuation) {
        Object collect = this.$this_map.collect(new SegmentSentLogger(emitter, this.$mapper), continuation);
        // Suspension is passed up unchanged, and completion returns Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
