/*
 * Resume frame for StepOwner.executeWith. firstArg and secondArg are fields here because the
 * re-entry passes null for both arguments.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TwoArgStepContinuation extends ContinuationImpl {
    public Object firstArg;
    public int label;
    public final StepOwner owner;
    public Object result;
    public Object secondArg;

    public TwoArgStepContinuation(StepOwner stepOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label flags this call as a resumption for the owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.executeWith(null, null, this);
    }
}
