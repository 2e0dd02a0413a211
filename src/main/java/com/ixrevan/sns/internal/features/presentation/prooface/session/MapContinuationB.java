/*
 * Suspension frame for NetworkEventFilter.emit that keeps its label and the value it resumes with.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class MapContinuationB extends ContinuationImpl {
    public int label;
    public final NetworkEventFilter owner;
    public Object value;

    public MapContinuationB(NetworkEventFilter networkEventFilter, Continuation continuation) {
        super(continuation);
        this.owner = networkEventFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set, then emit runs again with a null item, and the result
        // arrives through this frame.
        return this.owner.emit(null, this);
    }
}
