/*
 * Resumption point for SecondaryStateCollector.emit: when a suspended emit resumes, this
 * continuation stores the result, marks its state bits and calls emit again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FilteredEmitContinuation extends ContinuationImpl {
    /**
     * invokeSuspend sets the sign bit here, so a value of 1 becomes 0x80000001 while the lower
     * bits stay unchanged.
     */
    public int stateBits;
    public Object result;
    public final SecondaryStateCollector owner;

    public FilteredEmitContinuation(SecondaryStateCollector collector, Continuation continuation) {
        this.owner = collector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // flags the resumed call for the caller's state machine
        stateBits = this.stateBits | Integer.MIN_VALUE;
        // emit receives null as its value, so the resumed call works from the result and the bits
        // held in this object.
        return this.owner.emit(null, this);
    }
}
