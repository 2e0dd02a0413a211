/*
 * A coroutine lambda that takes an SNSESignViewState and returns a copy built with fixed
 * arguments. create binds a fresh instance to each state, and invoke runs that instance at once,
 * so instances are never shared between states.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class ESignStateCopyLambda extends SuspendLambda implements Function2 {
    public Object state;

    public ESignStateCopyLambda(Continuation continuation) {
        super(2, continuation);
    }

    public final Continuation create(Object state, Continuation continuation) {
        ESignStateCopyLambda lambda = new ESignStateCopyLambda(continuation);
        lambda.state = state;
        return lambda;
    }

    public final Object invoke(Object state, Object continuation) {
        ESignStateCopyLambda lambda = (ESignStateCopyLambda) create(state, (Continuation) continuation);
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object result) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(result);
        // Passes false for both booleans with mask 15. DocumentHolder uses mask 11 and
        // ESignStateCopyLambdaC uses 27; copy interprets the mask.
        return SNSESignViewState.copy((SNSESignViewState) state, null, false, null, false, 15);
    }
}
