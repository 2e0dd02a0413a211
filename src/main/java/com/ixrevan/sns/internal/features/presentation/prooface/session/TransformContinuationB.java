/*
 * Suspension frame for FilterSuccessResults.emit that keeps its state label and the value
 * delivered on resumption.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class TransformContinuationB extends ContinuationImpl {
    public final FilterSuccessResults owner;
    public int label;
    public Object value;

    public TransformContinuationB(FilterSuccessResults filterSuccessResults, Continuation continuation) {
        super(continuation);
        this.owner = filterSuccessResults;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // After the top bit of label is set, emit is re-entered with a null item, and this frame
        // carries the resumed result back.
        return this.owner.emit(null, this);
    }
}
