/*
 * Suspension frame for FilterCollector.emit that keeps its label and the value it resumes with.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FilterContinuation extends ContinuationImpl {
    public final FilterCollector collector;
    public int label;
    public Object value;

    public FilterContinuation(FilterCollector filterCollector, Continuation continuation) {
        super(continuation);
        this.collector = filterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // The top bit of label is set, then emit is re-entered with null for the value, and this
        // frame brings back the resumed result.
        return this.collector.emit(null, this);
    }
}
