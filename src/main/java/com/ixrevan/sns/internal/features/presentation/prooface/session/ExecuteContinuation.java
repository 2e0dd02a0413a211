/*
 * Suspended state for LivenessSession.startSession: the gatherer field keeps the
 * FaceSegmentGatherer in use across a suspension, and resuming calls startSession again with null
 * arguments and this continuation.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public FaceSegmentGatherer gatherer;
    public Object result;
    public int label;
    public final LivenessSession session;

    public ExecuteContinuation(LivenessSession livenessSession, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.session.startSession(null, null, this);
    }
}
