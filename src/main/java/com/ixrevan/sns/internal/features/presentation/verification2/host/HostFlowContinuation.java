/*
 * Continuation used when ListStateMapper.emit suspends: on resumption it saves the result and
 * calls emit again with this continuation.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class HostFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ListStateMapper this$0;

    public HostFlowContinuation(ListStateMapper listStateMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = listStateMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        // The value argument is null; the resumed emit carries on from the state held in this
        // continuation.
        return this.this$0.emit(null, this);
    }
}
