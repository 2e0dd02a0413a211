/*
 * Suspension frame for ValueMapCollector.emit that holds its label and the value it resumes with.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class ValueMapContinuation extends ContinuationImpl {
    public final ValueMapCollector collector;
    public int label;
    public Object value;

    public ValueMapContinuation(ValueMapCollector valueMapCollector, Continuation continuation) {
        super(continuation);
        this.collector = valueMapCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set, then emit is re-entered with null for the item, and the
        // result returns through this frame.
        return this.collector.emit(null, this);
    }
}
