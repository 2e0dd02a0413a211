package com.ixrevan.sns.internal.features.presentation.main.navigation;

import com.ixrevan.sns.internal.features.domain.navigation.model.ServerNavigationState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Saved frame for runNavigation, keeping the direction flag and target path between
 * suspensions.
 */
public final class NavigationSwitchContinuation extends ContinuationImpl {
    public boolean forward;
    public int label;
    public final ServerNavigationRouter owner;
    public ServerNavigationState path;
    public Object result;
    public Object state;

    public NavigationSwitchContinuation(ServerNavigationRouter serverNavigationRouter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = serverNavigationRouter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The false and null arguments are placeholders; the saved forward and path fields are
        // used once resumed.
        return this.owner.runNavigation(false, null, this);
    }
}
