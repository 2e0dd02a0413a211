/*
 * A suspend reducer that returns a copy of the given SNSESignViewState with a new, empty
 * DocumentsView as its first explicit value. It runs without suspending, on a fresh instance for
 * each call.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SupportUtils;
import unnamed.SuspendLambda;

public final class EsignShowDocsReducer extends SuspendLambda implements Function2 {
    public Object state;

    public EsignShowDocsReducer(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EsignShowDocsReducer esignShowDocsReducer = new EsignShowDocsReducer(continuation);
        esignShowDocsReducer.state = obj;
        return esignShowDocsReducer;
    }

    @Override
    public final Object invoke(Object obj, Object continuationObj) {
        SNSESignViewState sNSESignViewState = (SNSESignViewState) obj;
        Continuation continuation = (Continuation) continuationObj;
        // A separate instance per call keeps the bound state from leaking between callers.
        EsignShowDocsReducer esignShowDocsReducer = new EsignShowDocsReducer(continuation);
        esignShowDocsReducer.state = sNSESignViewState;
        return esignShowDocsReducer.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // The trailing mask marks the fields that keep their current values. The new DocumentsView
        // applies only if its bit is clear.
        return SNSESignViewState.copy$default((SNSESignViewState) this.state, new DocumentsView(), false, null, false, 30);
    }
}
