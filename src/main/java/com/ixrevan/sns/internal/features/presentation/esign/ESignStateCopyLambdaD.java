/*
 * A coroutine lambda that maps an SNSESignViewState to a copy with fixed arguments. Its arguments
 * match ESignStateCopyLambdaB and ESignStateCopyLambdaE exactly. invoke creates a fresh instance
 * holding the state and runs it right away.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ESignStateCopyLambdaD extends SuspendLambda implements Function2 {
    public Object state;

    public ESignStateCopyLambdaD(Continuation continuation) {
        super(2, continuation);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object state, Continuation continuation) {
        ESignStateCopyLambdaD lambda = new ESignStateCopyLambdaD(continuation);
        lambda.state = state;
        return lambda;
    }

    public final Object invoke(Object state, Object continuation) {
        ESignStateCopyLambdaD lambda = (ESignStateCopyLambdaD) create(state, (Continuation) continuation);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // The first boolean is false, the second is true, and the mask is 15, the same as lambdas
        // B and E.
        return SNSESignViewState.copy((SNSESignViewState) state, null, false, null, true, 15);
    }
}
