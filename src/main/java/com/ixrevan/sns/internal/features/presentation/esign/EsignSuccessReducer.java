/*
 * A suspend reducer that returns a copy of the given SNSESignViewState with true as the last
 * explicit value. It never suspends, and each invoke runs on a fresh instance bound to the
 * incoming state.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignSuccessReducer extends SuspendLambda implements Function2 {
    public Object state;

    public EsignSuccessReducer(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EsignSuccessReducer esignSuccessReducer = new EsignSuccessReducer(continuation);
        esignSuccessReducer.state = obj;
        return esignSuccessReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        SNSESignViewState sNSESignViewState = (SNSESignViewState) obj;
        Continuation continuation = (Continuation) continuationObj;
        // Building a new instance leaves this reducer's own state unchanged, so it can be invoked
        // again.
        EsignSuccessReducer esignSuccessReducer = new EsignSuccessReducer(continuation);
        esignSuccessReducer.state = sNSESignViewState;
        return esignSuccessReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Set bits in the trailing mask keep the matching fields at their current values, so the
        // true passed here takes effect only where its bit is clear.
        return SNSESignViewState.copy$default((SNSESignViewState) this.state, null, false, null, true, 15);
    }
}
