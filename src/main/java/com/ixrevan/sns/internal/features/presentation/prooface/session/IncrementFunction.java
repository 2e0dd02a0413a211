/*
 * Three-argument suspend function that returns its first argument plus one and ignores the second.
 * Each call builds a fresh instance and returns without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.StorageAction;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class IncrementFunction extends SuspendLambda implements StorageAction {
    public int I$0;

    public IncrementFunction(Continuation continuation) {
        super(3, continuation);
    }

    @Override // unnamed.StorageAction
    public final Object invoke(Object num, Object bool, Object continuation) {
        IncrementFunction incrementFunction = new IncrementFunction((Continuation) continuation);
        // The first argument must be a Number, and only its int value is taken, so 4.9 becomes 4.
        incrementFunction.I$0 = ((Number) num).intValue();
        return incrementFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // For example, 4 gives 5, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        return new Integer(this.I$0 + 1);
    }
}
