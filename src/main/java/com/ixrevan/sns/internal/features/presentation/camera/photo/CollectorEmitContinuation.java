/*
 * Resumption record for SelectionFlowCollector.emit, keeping the latest result in payload.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class CollectorEmitContinuation extends ContinuationImpl {
    public Object payload;
    public final SelectionFlowCollector collector;
    public int state;

    public CollectorEmitContinuation(SelectionFlowCollector collector, Continuation cont) {
        super(cont);
        this.collector = collector;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.payload = result;
        // OR keeps the lower bits of state and sets the sign bit. emit is then called again with a
        // null value, so it works from this record.
        this.state = this.state | Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
