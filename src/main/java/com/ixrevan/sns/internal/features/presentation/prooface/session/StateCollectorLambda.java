/*
 * A two-argument suspend lambda that returns its first argument unchanged, acting as an identity
 * function where a flow operator needs a suspend mapper.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.SuspendLambda;

public final class StateCollectorLambda extends SuspendLambda implements Function2 {
    public Object value;

    public StateCollectorLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateCollectorLambda stateCollectorLambda = new StateCollectorLambda(continuation);
        stateCollectorLambda.value = obj;
        return stateCollectorLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        // A fresh instance per call keeps values apart across calls.
        StateCollectorLambda stateCollectorLambda = new StateCollectorLambda(continuation);
        stateCollectorLambda.value = obj;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Checking Unit never throws, so this call simply returns the stored value without going
        // through invokeSuspend.
        ResultUtils.throwOnFailure(unit);
        return stateCollectorLambda.value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown before the value is returned.
        ResultUtils.throwOnFailure(obj);
        return this.value;
    }
}
