/*
 * Resume frame for FlowOwner.execute. It stores the resumed value, sets the sign bit of label, and
 * re-enters execute with a null argument and this frame.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleArgContinuation extends ContinuationImpl {
    public final FlowOwner owner;
    public int label;
    public Object result;

    public SingleArgContinuation(FlowOwner flowOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
