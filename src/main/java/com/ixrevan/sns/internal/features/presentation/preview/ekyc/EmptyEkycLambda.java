/*
 * Two-argument suspend lambda that ignores its arguments. It passes its resume value to
 * SupportUtils.throwIfFailed, then returns EkycEmptyResult.INSTANCE for any input.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.SupportUtils;
import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;

public final class EmptyEkycLambda extends SuspendLambda implements Function2 {
    public EmptyEkycLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmptyEkycLambda(continuation);
    }

    @Override
    public final Object invoke(Object ekycViewItem, Object continuation) {
        // Each call runs a fresh instance with Unit as the resume value, so no state carries over
        // between calls and the item is dropped.
        return new EmptyEkycLambda((Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        return EkycEmptyResult.INSTANCE;
    }
}
