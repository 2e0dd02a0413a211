/*
 * Suspend lambda that maps a ViewState to a copy with its first boolean argument set to false and
 * null for the next, finishing in one step; StateUpdateCoroutine is the same transform with true
 * instead.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.SupportUtils;
import unnamed.y48;

public final class ResetStateCoroutine extends y48 implements Function2 {
    /**
     * Set by create from the argument; each invoke works on a fresh instance, so no state carries
     * over between calls.
     */
    public Object state;

    public ResetStateCoroutine(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResetStateCoroutine resetStateCoroutine = new ResetStateCoroutine(continuation);
        resetStateCoroutine.state = obj;
        return resetStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateCoroutine) create((ViewState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SupportUtils.throwIfFailed(obj);
        return ViewState.copy((ViewState) this.state, false, null, 5);
    }
}
