/*
 * Suspend lambda that turns a PhotoScreenState into a copy made by PhotoScreenState.copy with four
 * false flags and a null value. It finishes without suspending. create and invoke each build a
 * fresh instance that carries the incoming state, so no instance is reused across calls.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.features.presentation.camera.PhotoScreenState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class ClearFlagsLambda extends SuspendLambda implements Function2 {
    /**
     * Input state for one run, set by create or invoke before invokeSuspend reads it.
     */
    public Object state;

    public ClearFlagsLambda(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClearFlagsLambda lambdaVar = new ClearFlagsLambda(continuation);
        lambdaVar.state = obj;
        return lambdaVar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PhotoScreenState photoScreenState = (PhotoScreenState) obj;
        Continuation continuation = (Continuation) obj2;
        ClearFlagsLambda lambdaVar = new ClearFlagsLambda(continuation);
        lambdaVar.state = photoScreenState;
        return lambdaVar.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // create accepts any Object, so a state of another type set through create fails here with
        // ClassCastException.
        return PhotoScreenState.copy((PhotoScreenState) this.state, false, false, false, false, null, 61);
    }
}
