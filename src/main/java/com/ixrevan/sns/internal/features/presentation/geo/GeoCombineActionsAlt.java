/*
 * Three-argument suspend function that combines two ButtonSpec values into a ButtonsPanel in one
 * step, with no suspension point. Its code is the same as GeoCombineActions.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import unnamed.CoroutineSingletons;
import unnamed.ResultUtils;
import unnamed.StorageAction;
import unnamed.SuspendLambda;

public final class GeoCombineActionsAlt extends SuspendLambda implements StorageAction {
    public ButtonSpec first;
    public ButtonSpec second;

    public GeoCombineActionsAlt(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        // A new instance per call keeps the two captured buttons separate from any other call that
        // is running.
        GeoCombineActionsAlt geoCombineActionsAlt = new GeoCombineActionsAlt((Continuation) continuation);
        geoCombineActionsAlt.first = (ButtonSpec) first;
        geoCombineActionsAlt.second = (ButtonSpec) second;
        return geoCombineActionsAlt.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwIfFailed(result);
        // Null buttons are accepted and passed straight into the panel.
        return new ButtonsPanel(this.first, this.second);
    }
}
