/*
 * Continuation for SelectionSizeMapper's suspending emit. When resumed it records the result,
 * flags label with its sign bit and re-enters emit with itself, so emit continues from the step
 * held in the lower bits of label.
 */
package com.ixrevan.sns.internal.features.presentation.country.picker;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SelectionSizeMapper collector;

    public ItemEmitContinuation(SelectionSizeMapper selectionSizeMapper, Continuation continuation) {
        super(continuation);
        this.collector = selectionSizeMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
