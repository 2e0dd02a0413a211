/*
 * A suspend state transform that returns a copy of a SelfieVideoState with its first property
 * replaced by the captured File and the other five kept.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class SelfieStateFileLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File file;
    public Object state;

    public SelfieStateFileLambda(File file, Continuation continuation) {
        super(2, continuation);
        this.file = file;
    }

    /**
     * Each run gets its own instance carrying the same file, with the incoming state stored on it.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SelfieStateFileLambda selfieStateFileLambda = new SelfieStateFileLambda(this.file, continuation);
        selfieStateFileLambda.state = obj;
        return selfieStateFileLambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SelfieStateFileLambda) create((SelfieVideoState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Mask 62 is binary 111110: bit 0 is clear, so argument 1 takes file, while bits 1 to 5
        // keep the state's own values and ignore the nulls and false passed here.
        return SelfieVideoState.copy$default((SelfieVideoState) this.state, this.file, null, null, null, null, false, 62);
    }
}
