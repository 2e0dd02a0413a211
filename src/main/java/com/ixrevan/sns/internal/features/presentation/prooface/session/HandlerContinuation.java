/*
 * Suspended state for LivenessSession.updatePhase: handler keeps the session handler across a
 * suspension, and resuming calls updatePhase with a null handler and itself so it continues from
 * label.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class HandlerContinuation extends ContinuationImpl {
    public LivenessSessionHandler handler;
    public Object result;
    public int label;
    public final LivenessSession session;

    public HandlerContinuation(LivenessSession livenessSession, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.updatePhase((LivenessSessionHandler) null, (ContinuationImpl) this);
    }
}
