/*
 * Suspend lambda of two arguments that clears the screen's validationState to null whenever it is
 * invoked with a PhoneInput. The input value itself is never read: create drops it, and invoke
 * only casts it before running the new instance.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResetStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PhoneVerificationViewModel screen;

    public ResetStateLambda(PhoneVerificationViewModel phoneVerificationViewModel, Continuation continuation) {
        super(2, continuation);
        screen = phoneVerificationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetStateLambda(screen, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateLambda) create((PhoneInput) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Setting null removes any PhoneInformationalMessage that PhoneTextLambda stored, so the
        // state holds no message until new text arrives.
        screen.validationState.setValue(null);
        return Unit.INSTANCE;
    }
}
