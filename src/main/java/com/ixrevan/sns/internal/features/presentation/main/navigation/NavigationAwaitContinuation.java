/*
 * Suspended frame for ServerNavigationRouter.init. Resuming stores the result, flags the label and
 * calls init again with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.Result;

public final class NavigationAwaitContinuation extends ContinuationImpl {
    public int label;
    public final ServerNavigationRouter owner;
    public Object result;
    public Object state;

    public NavigationAwaitContinuation(ServerNavigationRouter serverNavigationRouter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = serverNavigationRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object initResult = this.owner.init(this);
        // The suspension marker passes through unchanged so the caller keeps waiting; a finished
        // value is boxed in a Result.
        return initResult == CoroutineSingletons.COROUTINE_SUSPENDED ? initResult : new Result(initResult);
    }
}
