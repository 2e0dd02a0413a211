/*
 * Suspend lambda that returns a copy of the given ViewState with its first boolean argument set to
 * true and null for the next, the counterpart of ResetStateCoroutine.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.SupportUtils;
import unnamed.y48;

public final class StateUpdateCoroutine extends y48 implements Function2 {
    public Object state;

    public StateUpdateCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateUpdateCoroutine stateUpdateCoroutine = new StateUpdateCoroutine(continuation);
        stateUpdateCoroutine.state = obj;
        return stateUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casting to ViewState fails with ClassCastException for any other argument type; a new
        // instance is created per call before invokeSuspend runs.
        return ((StateUpdateCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        return ViewState.copy((ViewState) this.state, true, null, 5);
    }
}
