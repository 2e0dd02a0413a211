package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.SuspendLambda;

/**
 * Identity suspend lambda: hands back the value it was created with.
 */
public final class ValueCollectorLambda extends SuspendLambda implements Function2 {
    public Object value;

    public ValueCollectorLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ValueCollectorLambda valueCollectorLambda = new ValueCollectorLambda(continuation);
        // Each invocation gets its own instance so concurrent calls never share a value.
        valueCollectorLambda.value = obj;
        return valueCollectorLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        ValueCollectorLambda valueCollectorLambda = new ValueCollectorLambda(continuation);
        valueCollectorLambda.value = obj;
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(unit);
        // Returns straight away; nothing here can suspend.
        return valueCollectorLambda.value;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        return this.value;
    }
}
