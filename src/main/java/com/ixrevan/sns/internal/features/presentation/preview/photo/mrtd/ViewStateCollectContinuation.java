/*
 * Continuation that resumes TextTransformCollector.emit after a suspension, keeping the resumed
 * result in its own field.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class ViewStateCollectContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final TextTransformCollector collector;

    public ViewStateCollectContinuation(TextTransformCollector textTransformCollector, Continuation continuation) {
        super(continuation);
        this.collector = textTransformCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags the emit call below as a resumption of this continuation,
        // whose result field holds the resumed value.
        this.stateBits |= Integer.MIN_VALUE;
        return this.collector.emit((Object) null, this);
    }
}
