/*
 * Continuation for DataRepositoryImpl.fetch. On resume it stores the result, sets the sign bit of
 * label to mark the call as a resume, and calls fetch again with itself. L$0 keeps a repository
 * reference across the suspension.
 */
package com.ixrevan.sns.internal.features.data.repository.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryCallContinuation extends ContinuationImpl {
    public DataRepositoryImpl L$0;
    public int label;
    public final DataRepositoryImpl this$0;
    public Object result;

    public RepositoryCallContinuation(final DataRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetch(this);
    }
}
