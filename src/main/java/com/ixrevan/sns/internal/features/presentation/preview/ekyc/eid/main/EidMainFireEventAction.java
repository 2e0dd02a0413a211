/*
 * Defines a two-argument coroutine body whose only job is to make the EID main view model fire its
 * NFC-disabled event and then finish with Unit. It keeps no state besides the view model it was
 * built with.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineSingletons;
import unnamed.SuspendLambda;
import unnamed.t22;

public final class EidMainFireEventAction extends SuspendLambda implements Function2 {
    public final EidMainViewModel owner;

    public EidMainFireEventAction(EidMainViewModel eidMainViewModel, Continuation continuation) {
        super(2, continuation);
        owner = eidMainViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; each launch gets a new instance bound to the same view
        // model, so instances are not shared between runs.
        return new EidMainFireEventAction(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is unused: invoke builds a fresh instance on the completion
        // continuation and runs its body at once.
        return new EidMainFireEventAction(owner, (Continuation) completion)
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        t22.u(result);
        owner.fireEvent(NfcDisabledEvent.instance);
        return Unit.INSTANCE;
    }
}
