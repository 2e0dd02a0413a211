/*
 * Resume frame for FlowOwner.executeWith. invokeSuspend stores the delivered value, sets the sign
 * bit of label, and re-enters executeWith with both arguments null and this frame as the
 * continuation.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DoubleArgContinuation extends ContinuationImpl {
    public final FlowOwner owner;
    public int label;
    public Object result;

    public DoubleArgContinuation(FlowOwner flowOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.executeWith(null, null, this);
    }
}
