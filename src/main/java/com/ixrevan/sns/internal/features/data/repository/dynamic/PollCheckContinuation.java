/*
 * Continuation for PollingScheduler.poll. On resume it stores the value, sets the resume flag in
 * label and calls poll(null, this), so the method continues from its saved state.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollCheckContinuation extends ContinuationImpl {
    public int label;
    public final PollingScheduler this$0;
    public Object value;

    public PollCheckContinuation(final PollingScheduler this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.value = value;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.poll(null, this);
    }
}
