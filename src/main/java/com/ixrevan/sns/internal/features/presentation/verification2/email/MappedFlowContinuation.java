/*
 * Continuation frame for EmailIdentifierFilter's suspending emit. It keeps the result and label of
 * a suspended call and re-enters emit with this frame when resumed.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class MappedFlowContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final EmailIdentifierFilter ref;

    public MappedFlowContinuation(EmailIdentifierFilter emailIdentifierFilter, Continuation continuation) {
        super(continuation);
        this.ref = emailIdentifierFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.ref.emit(null, this);
    }
}
