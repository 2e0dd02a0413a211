/*
 * Suspend predicate over SNSKinegramNfcDocumentReader states that answers true only for a Result
 * state.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StateContinuation extends SuspendLambda implements Function2 {
    public Object state;

    public StateContinuation(Continuation continuation) {
        // Arity 2: the state argument plus the continuation.
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateContinuation stateContinuation = new StateContinuation(continuation);
        stateContinuation.state = obj;
        return stateContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance per call, so state is never shared between calls; the
        // first argument must be a State, or the cast throws.
        StateContinuation stateContinuation = new StateContinuation((Continuation) obj2);
        stateContinuation.state = (SNSKinegramNfcDocumentReader.State) obj;
        return stateContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwIfFailed(obj);
        // Returns true only when the state is an SNSKinegramNfcDocumentReader.Result and false for
        // any other State. No suspending call is made, so the suspension marker is never returned.
        return Boolean.valueOf(((SNSKinegramNfcDocumentReader.State) this.state) instanceof SNSKinegramNfcDocumentReader.Result);
    }
}
