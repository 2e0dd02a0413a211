/*
 * Resumption point for ScreenMappingCollector.emit: when it is resumed, it saves the result, marks
 * its state bits and calls emit again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public final ScreenMappingCollector owner;
    /**
     * The sign bit is set on each resume, so 2 becomes 0x80000002 and the lower bits are kept.
     */
    public int stateBits;
    public Object result;

    public FlowEmitContinuation(ScreenMappingCollector collector, Continuation continuation) {
        this.owner = collector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // flags the resumed call for the caller's state machine
        stateBits = this.stateBits | Integer.MIN_VALUE;
        // emit gets null as its value, so the resumed call relies on the result and the bits
        // stored here.
        return this.owner.emit(null, this);
    }
}
