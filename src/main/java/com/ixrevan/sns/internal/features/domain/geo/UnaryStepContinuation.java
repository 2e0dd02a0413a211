/*
 * Resume frame for StepOwner.execute. It keeps firstArg in a field because re-entry passes null
 * for the argument.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UnaryStepContinuation extends ContinuationImpl {
    public Object firstArg;
    public int label;
    public final StepOwner owner;
    public Object result;

    public UnaryStepContinuation(StepOwner stepOwner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = stepOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so the owner can tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
