/*
 * Suspended frame for ServerNavigationRouter.processStep, keeping the current step and state
 * across suspension points.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class NavigationContinuation extends ContinuationImpl {
    public Object state;
    public int label;
    public final ServerNavigationRouter owner;
    public Object result;
    public OkEvent step;

    public NavigationContinuation(ServerNavigationRouter serverNavigationRouter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = serverNavigationRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters processStep with this frame and returns its value as is, unlike the init and
        // postInit frames, which wrap it in a Result.
        return this.owner.processStep(null, null, false, this);
    }
}
