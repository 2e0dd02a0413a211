/*
 * Coroutine body that stops a CompositeFaceDetector by calling its stopDetector once and returning
 * Unit. It has no suspension point, so the stop completes inside the single invokeSuspend call.
 */
package com.ixrevan.sns.internal.core.domain.facedetector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StopFaceDetectorCoroutine extends SuspendLambda implements Function2 {
    public final CompositeFaceDetector this$0;

    public StopFaceDetectorCoroutine(CompositeFaceDetector compositeFaceDetector, Continuation continuation) {
        super(2, continuation);
        this.this$0 = compositeFaceDetector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopFaceDetectorCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Ignores the first argument and builds a fresh instance with the given continuation
        // before running it, so each invocation carries its own state.
        return new StopFaceDetectorCoroutine(this.this$0, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(obj);
        this.this$0.stopDetector();
        return Unit.INSTANCE;
    }
}
