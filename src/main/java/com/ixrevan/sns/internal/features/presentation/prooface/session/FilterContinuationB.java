/*
 * Frame kept while SegmentSentLogger.emit is suspended, holding its label and the value it resumes
 * with.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FilterContinuationB extends ContinuationImpl {
    public final SegmentSentLogger owner;
    public int label;
    public Object value;

    public FilterContinuationB(SegmentSentLogger segmentSentLogger, Continuation continuation) {
        super(continuation);
        this.owner = segmentSentLogger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters emit with a null item and this frame after setting the top bit of label, while
        // the lower bits still hold the state.
        return this.owner.emit(null, this);
    }
}
