/*
 * Suspend lambda of two arguments that takes a CharSequence and publishes it as a
 * PhoneInformationalMessage into the screen's validationState. invoke builds a fresh instance
 * through create, which stores the text, then runs invokeSuspend on it. That step completes
 * without suspending and returns Unit.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PhoneTextLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object text;
    public final PhoneVerificationViewModel screen;

    public PhoneTextLambda(PhoneVerificationViewModel phoneVerificationViewModel, Continuation continuation) {
        super(2, continuation);
        screen = phoneVerificationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PhoneTextLambda phoneTextLambda = new PhoneTextLambda(screen, continuation);
        phoneTextLambda.text = obj;
        return phoneTextLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast to CharSequence fails at once for any other non-null value type.
        return ((PhoneTextLambda) create((CharSequence) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Each call replaces the earlier message; ResetStateLambda clears it again with null.
        screen.validationState.setValue(new PhoneInformationalMessage((CharSequence) text));
        return Unit.INSTANCE;
    }
}
