/*
 * Suspended state for LivenessSession.startPhaseRequest: controller keeps the
 * CalibrationController across a suspension, and resuming calls startPhaseRequest with a null
 * callback and this continuation.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public CalibrationController controller;
    public Object result;
    public int label;
    public final LivenessSession session;

    public SessionContinuation(LivenessSession livenessSession, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.startPhaseRequest((PhaseCallback) null, (ContinuationImpl) this);
    }
}
