/*
 * A suspend reducer that takes an SNSESignViewState and returns a copy made by copy$default,
 * finishing without suspending. Each invoke builds a fresh instance bound to the given state and
 * runs it with Unit as the resume value.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignErrorReducer extends SuspendLambda implements Function2 {
    public Object state;

    public EsignErrorReducer(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EsignErrorReducer esignErrorReducer = new EsignErrorReducer(continuation);
        esignErrorReducer.state = obj;
        return esignErrorReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        SNSESignViewState sNSESignViewState = (SNSESignViewState) obj;
        Continuation continuation = (Continuation) continuationObj;
        EsignErrorReducer esignErrorReducer = new EsignErrorReducer(continuation);
        esignErrorReducer.state = sNSESignViewState;
        // A new instance is used, so the state of a reducer held elsewhere is never overwritten.
        return esignErrorReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // The last argument is a bit mask of fields that keep their current values. The null and
        // false given here take effect only where the mask bit is clear.
        return SNSESignViewState.copy$default((SNSESignViewState) this.state, null, false, null, false, 15);
    }
}
