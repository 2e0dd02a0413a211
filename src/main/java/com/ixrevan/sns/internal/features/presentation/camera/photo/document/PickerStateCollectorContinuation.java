/*
 * Two-argument suspend function that passes each picker state it receives to the document view's
 * handleState. Both create and invoke build a fresh instance bound to the same view and store the
 * state in it; invoke then runs the body at once. The body never suspends: it checks the incoming
 * result for failure, casts the saved state, handles it and returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.SupportUtils;

public final class PickerStateCollectorContinuation extends SuspendLambda implements Function2 {
    public Object state;
    public final DocumentViewK view;

    public PickerStateCollectorContinuation(DocumentViewK documentViewK, Continuation continuation) {
        super(2, continuation);
        this.view = documentViewK;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PickerStateCollectorContinuation pickerStateCollectorContinuation = new PickerStateCollectorContinuation(this.view, continuation);
        pickerStateCollectorContinuation.state = obj;
        return pickerStateCollectorContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an MrtdEventTypeP, or this cast throws.
        MrtdEventTypeP state = (MrtdEventTypeP) obj;
        Continuation continuation = (Continuation) obj2;
        PickerStateCollectorContinuation pickerStateCollectorContinuation = new PickerStateCollectorContinuation(this.view, continuation);
        pickerStateCollectorContinuation.state = state;
        return pickerStateCollectorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before the state is touched.
        SupportUtils.throwIfFailed(obj);
        MrtdEventTypeP state = (MrtdEventTypeP) this.state;
        DocumentViewK documentViewK = this.view;
        DocumentCaptureFragmentFactory factory = DocumentViewK.Companion;
        documentViewK.handleState(state);
        return Unit.INSTANCE;
    }
}
