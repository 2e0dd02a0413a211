/*
 * Three-argument suspend function that pairs two ButtonSpec values into a ButtonsPanel. It
 * completes in a single step without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.StorageAction;
import unnamed.SuspendLambda;

public final class GeoCombineActions extends SuspendLambda implements StorageAction {
    public ButtonSpec first;
    public ButtonSpec second;

    public GeoCombineActions(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // Each call makes a new instance bound to the given continuation, so separate calls never
        // share the first and second fields.
        GeoCombineActions geoCombineActions = new GeoCombineActions((Continuation) continuation);
        geoCombineActions.first = (ButtonSpec) first;
        geoCombineActions.second = (ButtonSpec) second;
        return geoCombineActions.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(result);
        // Neither button is checked for null; whatever arrives, null included, is placed into the
        // panel unchanged.
        return new ButtonsPanel(this.first, this.second);
    }
}
