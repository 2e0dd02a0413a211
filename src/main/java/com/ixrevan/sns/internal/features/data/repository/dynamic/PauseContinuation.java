/*
 * Continuation for DynamicRepositoryImpl.getApplicantResult. On resume it keeps the result, marks
 * label as resuming and calls getApplicantResult(false, this) to carry on.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PauseContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DynamicRepositoryImpl this$0;

    public PauseContinuation(final DynamicRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getApplicantResult(false, this);
    }
}
