/*
 * Continuation for the static DynamicRepositoryImpl.chainUpdate. On resume it records the result,
 * sets the sign bit of label to mark a resume, and calls chainUpdate with a null scope and itself.
 * L$0 holds a CoroutineScope across the suspension.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CoroutineScope;

public final class CollectContinuation extends ContinuationImpl {
    public CoroutineScope L$0;
    public int label;
    public Object result;
    public final DynamicRepositoryImpl this$0;

    public CollectContinuation(final DynamicRepositoryImpl this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return DynamicRepositoryImpl.chainUpdate(this.this$0, (CoroutineScope)null, (ContinuationImpl)this);
    }
}
