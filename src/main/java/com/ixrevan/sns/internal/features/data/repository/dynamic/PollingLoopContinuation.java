/*
 * Continuation for DynamicRepositoryImpl.loadStrings. On resume it stores the result, sets the
 * sign bit of label to mark a resume, and calls loadStrings with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollingLoopContinuation extends ContinuationImpl {
    public int label;
    public final DynamicRepositoryImpl this$0;
    public Object result;

    public PollingLoopContinuation(final DynamicRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadStrings(this);
    }
}
