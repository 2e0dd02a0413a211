/*
 * Suspension frame for FilterTrueValues.emit that holds the state label and the value it resumes
 * with.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public final FilterTrueValues owner;
    public int label;
    public Object value;

    public TransformContinuation(FilterTrueValues filterTrueValues, Continuation continuation) {
        super(continuation);
        this.owner = filterTrueValues;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set, then emit runs again with a null item, and the result comes
        // back through this frame.
        return this.owner.emit(null, this);
    }
}
