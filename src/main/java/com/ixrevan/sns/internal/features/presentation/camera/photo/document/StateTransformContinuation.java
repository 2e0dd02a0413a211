/*
 * Suspend function that maps a PhotoScreenState to a copy with some fields changed, and it
 * finishes without suspending. Both create and invoke make a new instance that holds the input
 * state, and invoke runs it straight away.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.features.presentation.camera.PhotoScreenState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class StateTransformContinuation extends SuspendLambda implements Function2 {
    public Object state;

    public StateTransformContinuation(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateTransformContinuation stateTransformContinuation = new StateTransformContinuation(continuation);
        stateTransformContinuation.state = obj;
        return stateTransformContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PhotoScreenState photoScreenState = (PhotoScreenState) obj;
        Continuation continuation = (Continuation) obj2;
        StateTransformContinuation stateTransformContinuation = new StateTransformContinuation(continuation);
        stateTransformContinuation.state = photoScreenState;
        return stateTransformContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if resumed with a failure, before the input state is read.
        SupportUtils.throwIfFailed(obj);
        // The given false and null values and the mask 59 go to copy$default together; between
        // them they decide which fields of the copy differ from the input, so change them as a
        // set.
        return PhotoScreenState.copy$default((PhotoScreenState) this.state, false, false, false, false, null, 59);
    }
}
