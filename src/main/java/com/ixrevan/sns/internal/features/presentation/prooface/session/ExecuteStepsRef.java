/*
 * A one-argument function object bound to a LivenessSession; invoking it with a continuation runs
 * the static LivenessSession.executeSessionSteps on that session and returns its result or
 * suspension marker.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import unnamed.ReflectiveFunctionBase;

public final class ExecuteStepsRef extends ReflectiveFunctionBase implements Function1 {
    public ExecuteStepsRef(LivenessSession livenessSession) {
        super(1, livenessSession, LivenessSession.class, "executeSessionSteps", "executeSessionSteps(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        return LivenessSession.executeSessionSteps((LivenessSession) receiver, (Continuation) obj);
    }
}
