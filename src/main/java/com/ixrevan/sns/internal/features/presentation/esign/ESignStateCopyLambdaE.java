/*
 * A coroutine lambda that maps an SNSESignViewState to a copy with fixed arguments. Each invoke
 * builds a new instance through create and runs it immediately.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ESignStateCopyLambdaE extends SuspendLambda implements Function2 {
    public Object state;

    public ESignStateCopyLambdaE(Continuation continuation) {
        super(2, continuation);
    }

    public final Continuation create(Object state, Continuation continuation) {
        ESignStateCopyLambdaE lambda = new ESignStateCopyLambdaE(continuation);
        lambda.state = state;
        return lambda;
    }

    public final Object invoke(Object state, Object continuation) {
        ESignStateCopyLambdaE lambda = (ESignStateCopyLambdaE) create(state, (Continuation) continuation);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // Passes the same arguments as lambdas B and D: the second boolean true and mask 15.
        return SNSESignViewState.copy((SNSESignViewState) state, null, false, null, true, 15);
    }
}
