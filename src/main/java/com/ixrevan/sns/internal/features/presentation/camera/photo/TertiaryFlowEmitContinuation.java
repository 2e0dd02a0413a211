/*
 * Resumption record for ChooserFlowCollector.emit, keeping the last result, a flag word and an
 * emitter slot.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;
import unnamed.Emitter;

public final class TertiaryFlowEmitContinuation extends ContinuationImpl {
    public Emitter stream;
    public Object state;
    public final ChooserFlowCollector container;
    public int flags;

    public TertiaryFlowEmitContinuation(ChooserFlowCollector selector, Continuation cont) {
        super(cont);
        this.container = selector;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.state = result;
        // The sign bit is set with OR so the lower bits of flags survive. emit runs again with a
        // null value and works from this record.
        this.flags = this.flags | Integer.MIN_VALUE;
        return this.container.emit(null, this);
    }
}
