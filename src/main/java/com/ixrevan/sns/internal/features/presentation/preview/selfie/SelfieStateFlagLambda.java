/*
 * A suspend state transform that returns a copy of a SelfieVideoState in which only the sixth
 * property, a boolean, is set to the captured flag.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelfieStateFlagLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean flag;
    public Object state;

    public SelfieStateFlagLambda(boolean z, Continuation continuation) {
        super(2, continuation);
        this.flag = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelfieStateFlagLambda selfieStateFlagLambda = new SelfieStateFlagLambda(this.flag, continuation);
        selfieStateFlagLambda.state = obj;
        return selfieStateFlagLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance for the given state and runs it at once; it returns the new
        // state without suspending.
        return ((SelfieStateFlagLambda) create((SelfieVideoState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Mask 31 is binary 011111: bits 0 to 4 keep the first five properties from the state, and
        // the clear bit 5 lets flag replace the sixth.
        return SelfieVideoState.copy$default((SelfieVideoState) this.state, null, null, null, null, null, this.flag, 31);
    }
}
