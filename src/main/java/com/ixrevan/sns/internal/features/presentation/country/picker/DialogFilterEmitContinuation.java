/*
 * Continuation for SelectionLabelMapper's suspending emit. On resume it stores the incoming
 * result, sets the sign bit of label and calls emit again with itself. collector and savedIndex
 * carry emit's local state across a suspension.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;
import unnamed.Emitter;

public final class DialogFilterEmitContinuation extends ContinuationImpl {
    public Emitter collector;
    public final SelectionLabelMapper emitter;
    public int label;
    public Object result;
    public int savedIndex;

    public DialogFilterEmitContinuation(SelectionLabelMapper selectionLabelMapper, Continuation continuation) {
        super(continuation);
        this.emitter = selectionLabelMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // In the coroutine state-machine pattern, the sign bit marks a re-entry while the lower
        // bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return emitter.emit(null, this);
    }
}
