/*
 * Continuation for DataRepositoryImpl.fetchResult. On resume it stores the result, sets the sign
 * bit of label to mark the call as a resume, and runs fetchResult again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.common;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class RepositoryFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DataRepositoryImpl this$0;

    public RepositoryFetchContinuation(final DataRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        final Object fetch = this.this$0.fetchResult(this);
        // If fetchResult suspends again, the marker is passed up untouched; otherwise the value is
        // wrapped in a ResultBox for the caller that resumed it.
        if (fetch == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return fetch;
        }
        return new ResultBox(fetch);
    }
}
