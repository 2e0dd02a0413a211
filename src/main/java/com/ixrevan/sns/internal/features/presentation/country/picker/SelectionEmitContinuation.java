/*
 * Continuation for SelectionCollector's suspending emit. On resume it saves the result, sets the
 * sign bit of label as the re-entry flag and calls emit again, passing itself so emit picks up its
 * saved step.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class SelectionEmitContinuation extends ContinuationImpl {
    public final SelectionCollector emitter;
    public int label;
    public Object result;

    public SelectionEmitContinuation(SelectionCollector selectionCollector, Continuation continuation) {
        super(continuation);
        this.emitter = selectionCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
