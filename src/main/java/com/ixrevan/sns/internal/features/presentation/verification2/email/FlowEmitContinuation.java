/*
 * Continuation frame for TextMappingCollector's suspending emit. It keeps the result and label of
 * a suspended call and re-enters emit with this frame when resumed.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final TextMappingCollector ref;

    public FlowEmitContinuation(TextMappingCollector textMappingCollector, Continuation continuation) {
        super(continuation);
        this.ref = textMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit so emit can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.ref.emit(null, this);
    }
}
