/*
 * Coroutine body that sends one analytics event when CompositeFaceDetector has an active detector,
 * recording a completed face detection start together with that detector's name. It looks up the
 * detector, builds the event and sends it within a single invokeSuspend call with no suspension
 * point. With no active detector it does nothing and still returns Unit.
 */
package com.ixrevan.sns.internal.core.domain.facedetector;

import com.ixrevan.sns.internal.core.analytics.AnalyticsEventBuilder;
import com.ixrevan.sns.internal.core.analytics.PrimaryAction;
import com.ixrevan.sns.internal.core.analytics.PrimaryActionState;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import unnamed.ArrayUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TrackDetectorStartCoroutine extends SuspendLambda implements Function2 {
    public final CompositeFaceDetector this$0;

    public TrackDetectorStartCoroutine(CompositeFaceDetector compositeFaceDetector, Continuation continuation) {
        super(2, continuation);
        this.this$0 = compositeFaceDetector;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TrackDetectorStartCoroutine(this.this$0, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; a fresh instance bound to the given continuation runs the
        // body.
        return new TrackDetectorStartCoroutine(this.this$0, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(obj);
        FaceDetector detector = this.this$0.activeDetector();
        // A null from activeDetector means there is no name to report, so no event is built or
        // sent.
        if (detector != null) {
            AnalyticsEventBuilder trackEvent = new AnalyticsEventBuilder().action(PrimaryAction.FaceDetection);
            trackEvent.actionStates.add(PrimaryActionState.Completed);
            Pair[] pairArr = new Pair[2];
            pairArr[0] = TuplesKt.to("detector", detector.getName());
            pairArr[1] = TuplesKt.to("start", 1);
            // Attributes come from exactly two pairs: detector mapped to the active detector's
            // name, and start mapped to 1.
            trackEvent.attributes = kotlin.collections.b.g(ArrayUtils.toList(pairArr));
            trackEvent.send(false);
        }
        return Unit.INSTANCE;
    }
}
