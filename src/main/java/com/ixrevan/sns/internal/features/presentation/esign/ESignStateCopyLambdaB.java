/*
 * A coroutine lambda that maps an SNSESignViewState to a copy with fixed arguments. Each call to
 * invoke creates a fresh instance holding the given state and runs it right away.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ESignStateCopyLambdaB extends SuspendLambda implements Function2 {
    public Object state;

    public ESignStateCopyLambdaB(Continuation continuation) {
        super(2, continuation);
    }

    public final Continuation create(Object state, Continuation continuation) {
        ESignStateCopyLambdaB lambda = new ESignStateCopyLambdaB(continuation);
        lambda.state = state;
        return lambda;
    }

    public final Object invoke(Object state, Object continuation) {
        ESignStateCopyLambdaB lambda = (ESignStateCopyLambdaB) create(state, (Continuation) continuation);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // Differs from ESignStateCopyLambda only in passing true as the second boolean; the mask
        // stays 15.
        return SNSESignViewState.copy((SNSESignViewState) state, null, false, null, true, 15);
    }
}
