/*
 * A suspend reducer that turns one SNSESignViewState into a copy made with copy$default. It never
 * suspends, and each call runs on a fresh instance that holds the incoming state.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignHideLoadingReducer extends SuspendLambda implements Function2 {
    public Object state;

    public EsignHideLoadingReducer(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The state is bound to the new instance only, so the receiver can be reused for other
        // states.
        EsignHideLoadingReducer esignHideLoadingReducer = new EsignHideLoadingReducer(continuation);
        esignHideLoadingReducer.state = obj;
        return esignHideLoadingReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        SNSESignViewState sNSESignViewState = (SNSESignViewState) obj;
        Continuation continuation = (Continuation) continuationObj;
        EsignHideLoadingReducer esignHideLoadingReducer = new EsignHideLoadingReducer(continuation);
        esignHideLoadingReducer.state = sNSESignViewState;
        return esignHideLoadingReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // The copy keeps each field whose bit is set in the trailing mask. The explicit null and
        // false values apply only where the bit is clear.
        return SNSESignViewState.copy$default((SNSESignViewState) this.state, null, false, null, false, 15);
    }
}
