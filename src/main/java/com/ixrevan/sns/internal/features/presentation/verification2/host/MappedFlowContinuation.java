/*
 * Continuation used when IdentifierMatchFilter.emit suspends: it saves the resumed result and
 * calls emit again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class MappedFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IdentifierMatchFilter this$0;

    public MappedFlowContinuation(IdentifierMatchFilter identifierMatchFilter, Continuation continuation) {
        super(continuation);
        this.this$0 = identifierMatchFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        // Emit is re-entered with a null value and carries on from the state held in this
        // continuation.
        return this.this$0.emit(null, this);
    }
}
