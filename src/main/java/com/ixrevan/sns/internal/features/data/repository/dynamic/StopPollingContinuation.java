/*
 * Continuation for DynamicRepositoryImpl.getApplicant. On resume it stores the result, sets the
 * sign bit of label to mark a resume, and calls getApplicant(false, this).
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopPollingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DynamicRepositoryImpl this$0;

    public StopPollingContinuation(final DynamicRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getApplicant(false, this);
    }
}
