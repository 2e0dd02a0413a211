/*
 * Continuation frame for EmailEventFilter's suspending emit. It keeps the result and label of a
 * suspended call and re-enters emit with this frame when resumed.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class SingleEmitContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final EmailEventFilter ref;

    public SingleEmitContinuation(EmailEventFilter emailEventFilter, Continuation continuation) {
        super(continuation);
        this.ref = emailEventFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.ref.emit(null, this);
    }
}
