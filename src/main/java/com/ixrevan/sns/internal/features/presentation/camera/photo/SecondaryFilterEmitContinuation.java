/*
 * Resumption record for DocumentFlowCollector.emit, holding the latest result, a state word and an
 * emitter slot.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;
import unnamed.Emitter;

public final class SecondaryFilterEmitContinuation extends ContinuationImpl {
    public Emitter stream;
    public Object state;
    public final DocumentFlowCollector mappers;
    public int type;

    public SecondaryFilterEmitContinuation(DocumentFlowCollector filter, Continuation cont) {
        super(cont);
        this.mappers = filter;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.state = result;
        // OR-ing in the sign bit keeps the lower bits of type. emit is then called again with a
        // null value and reads this record.
        this.type = this.type | Integer.MIN_VALUE;
        return this.mappers.emit(null, this);
    }
}
