/*
 * A suspend reducer that returns a copy of the given SNSESignViewState with true passed as the
 * last explicit value. It runs to completion without suspending, on a fresh instance made for each
 * call.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignInitialStateReducer extends SuspendLambda implements Function2 {
    public Object state;

    public EsignInitialStateReducer(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so one shared reducer can serve several states.
        EsignInitialStateReducer esignInitialStateReducer = new EsignInitialStateReducer(continuation);
        esignInitialStateReducer.state = obj;
        return esignInitialStateReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        SNSESignViewState sNSESignViewState = (SNSESignViewState) obj;
        Continuation continuation = (Continuation) continuationObj;
        EsignInitialStateReducer esignInitialStateReducer = new EsignInitialStateReducer(continuation);
        esignInitialStateReducer.state = sNSESignViewState;
        return esignInitialStateReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Fields whose bit is set in the trailing mask keep their current values, so the true
        // passed here applies only if its bit is clear.
        return SNSESignViewState.copy$default((SNSESignViewState) this.state, null, false, null, true, 15);
    }
}
