/*
 * Suspended state for LivenessSession.initLiveness: initializer keeps the SessionInitializer
 * across a suspension, and resuming re-enters initLiveness with itself so it continues from label.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class RunStepsAltContinuation extends ContinuationImpl {
    public SessionInitializer initializer;
    public Object result;
    public int label;
    public final LivenessSession session;

    public RunStepsAltContinuation(LivenessSession livenessSession, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.initLiveness(this);
    }
}
