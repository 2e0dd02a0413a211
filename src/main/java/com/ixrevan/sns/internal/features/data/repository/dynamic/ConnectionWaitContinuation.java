/*
 * Continuation for DataKeeper.refresh. On resume it saves the value, sets the resume flag in label
 * and calls refresh(null, this). L$0 and the PromptMutex in L$1 hold values across the suspension.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.PromptMutex;

public final class ConnectionWaitContinuation extends ContinuationImpl {
    public Object L$0;
    public PromptMutex L$1;
    public int label;
    public final DataKeeper this$0;
    public Object value;

    public ConnectionWaitContinuation(final DataKeeper this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.refresh(null, this);
    }
}
