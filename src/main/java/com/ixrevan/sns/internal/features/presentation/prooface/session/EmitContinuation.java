/*
 * Suspended state for UiEventFilter.emit: resuming stores the result, flags label and calls emit
 * again with itself, so the method continues from the step recorded in label.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UiEventFilter filter;

    public EmitContinuation(UiEventFilter uiEventFilter, Continuation continuation) {
        super(continuation);
        this.filter = uiEventFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The value argument is null here; on resumption emit takes its progress from this
        // continuation.
        return this.filter.emit(null, this);
    }
}
