/*
 * Suspend lambda run for each value the email input flow emits; each run sets the view model's
 * errorState back to null, so an error on screen goes away once the typed text changes. create and
 * invoke both build a fresh instance bound to the same view model, and invokeSuspend does the work
 * without suspending.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClearErrorSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EmailViewModel this$0;

    public ClearErrorSuspend(EmailViewModel emailViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = emailViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearErrorSuspend(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String text = (String) obj;
        Continuation continuation = (Continuation) obj2;
        return new ClearErrorSuspend(this.this$0, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        ((MutableStateFlow) this.this$0.errorState).setValue(null);
        return Unit.INSTANCE;
    }
}
