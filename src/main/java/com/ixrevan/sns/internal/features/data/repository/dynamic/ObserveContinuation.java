/*
 * Continuation for DynamicRepositoryImpl.runUpdate. When resumed it stores the result, sets the
 * sign bit of label to mark a resume, and calls runUpdate with null arguments and itself. L$0
 * keeps one value across the suspension.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public Object result;
    public final DynamicRepositoryImpl this$0;

    public ObserveContinuation(final DynamicRepositoryImpl this$0, final Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runUpdate((Object)null, (Function1)null, (Continuation)this);
    }
}
