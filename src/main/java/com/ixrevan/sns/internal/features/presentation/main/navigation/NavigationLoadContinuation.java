/*
 * Suspended frame for ServerNavigationRouter.postInit. Resuming records the result and calls
 * postInit again with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.Result;

public final class NavigationLoadContinuation extends ContinuationImpl {
    public int label;
    public final ServerNavigationRouter owner;
    public Object result;

    public NavigationLoadContinuation(ServerNavigationRouter serverNavigationRouter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = serverNavigationRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        Object postInitResult = this.owner.postInit(this);
        // The suspension marker passes through as is so the caller stays suspended; any finished
        // value is wrapped in a Result.
        return postInitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? postInitResult : new Result(postInitResult);
    }
}
