/*
 * Continuation for DynamicRepositoryImpl.fetchApplicantState. On resume it stores the result,
 * marks label as resuming and calls fetchApplicantState(false, this). L$0 holds a repository
 * reference across the suspension.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StopContinuation extends ContinuationImpl {
    public DynamicRepositoryImpl L$0;
    public int label;
    public Object result;
    public final DynamicRepositoryImpl this$0;

    public StopContinuation(final DynamicRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchApplicantState(false, this);
    }
}
