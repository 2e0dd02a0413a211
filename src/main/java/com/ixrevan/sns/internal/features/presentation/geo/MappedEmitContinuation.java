/*
 * Resumption point for PrimaryStateCollector.emit: when it is resumed, it keeps the result, marks
 * its state bits and calls emit again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class MappedEmitContinuation extends ContinuationImpl {
    /**
     * The sign bit is set on each resume, so 1 becomes 0x80000001 and the other bits are kept.
     */
    public int stateBits;
    public final PrimaryStateCollector owner;
    public Object result;

    public MappedEmitContinuation(PrimaryStateCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // flags the resumed call for the caller's state machine
        stateBits = this.stateBits | Integer.MIN_VALUE;
        // emit receives null as its value, so the resumed call depends on the result and the bits
        // held here.
        return this.owner.emit(null, this);
    }
}
