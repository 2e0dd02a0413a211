/*
 * Holds the suspended state of LivenessSession.awaitManualCalibration: savedState and result carry
 * values across a suspension, and resuming re-enters that method with this object so it continues
 * from the stored label.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class AwaitContinuation extends ContinuationImpl {
    public Object savedState;
    public Object result;
    public int label;
    public final LivenessSession session;

    public AwaitContinuation(LivenessSession livenessSession, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this call as a resumption rather than a fresh call, while the
        // lower bits keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.session.awaitManualCalibration(this);
    }
}
