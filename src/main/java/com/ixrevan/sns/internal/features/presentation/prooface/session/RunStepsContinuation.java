/*
 * Suspended state for the static LivenessSession.executeSessionSteps: readyResult keeps the
 * SessionReadyResult across a suspension, and resuming calls that method again with the same
 * session and this continuation.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class RunStepsContinuation extends ContinuationImpl {
    public SessionReadyResult readyResult;
    public Object result;
    public int label;
    public final LivenessSession session;

    public RunStepsContinuation(LivenessSession livenessSession, Continuation continuation) {
        super(continuation);
        this.session = livenessSession;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return LivenessSession.executeSessionSteps(this.session, this);
    }
}
