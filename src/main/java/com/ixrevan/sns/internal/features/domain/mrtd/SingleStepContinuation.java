/*
 * Resume frame for MrtdAvailabilityChecker.checkMrtdAvailability. It stores the resumed value and
 * re-enters with a null argument.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SingleStepContinuation extends ContinuationImpl {
    public int label;
    public final MrtdAvailabilityChecker owner;
    public Object result;

    public SingleStepContinuation(MrtdAvailabilityChecker mrtdAvailabilityChecker, ContinuationImpl continuation) {
        super(continuation);
        this.owner = mrtdAvailabilityChecker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the call as a resumption for the owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkMrtdAvailability(null, this);
    }
}
