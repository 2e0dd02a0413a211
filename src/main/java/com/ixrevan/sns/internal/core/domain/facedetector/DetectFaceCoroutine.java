/*
 * Coroutine body that runs one face detection for CompositeFaceDetector on a captured bitmap and
 * region, or skips it when the detector is not started. invoke builds a fresh instance through
 * create with the given continuation and runs invokeSuspend at once. The body has no suspension
 * point, so it finishes within that single call and returns Unit.
 */
package com.ixrevan.sns.internal.core.domain.facedetector;

import android.graphics.Bitmap;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.ixrevan.sns.internal.log.writer.AppLogWriter;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.SupportUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DetectFaceCoroutine extends SuspendLambda implements Function2 {
    public final Bitmap $bitmap;
    public final RectF $faceRect;
    public final Function1 $onFaceDataReceived;
    public final CompositeFaceDetector this$0;

    public DetectFaceCoroutine(CompositeFaceDetector compositeFaceDetector, Bitmap bitmap, RectF rectF, Function1 function1, Continuation continuation) {
        super(2, continuation);
        this.this$0 = compositeFaceDetector;
        this.$bitmap = bitmap;
        this.$faceRect = rectF;
        this.$onFaceDataReceived = function1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into a new instance so each launch has its own continuation;
        // the first argument is not used.
        return new DetectFaceCoroutine(this.this$0, this.$bitmap, this.$faceRect, this.$onFaceDataReceived, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((DetectFaceCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        SupportUtils.throwOnFailure(obj);
        // The started flag is read when the body runs, not when the coroutine was built, so a stop
        // issued in between leads to the skip branch.
        if (this.this$0.started) {
            this.this$0.runDetection(this.$bitmap, this.$faceRect, this.$onFaceDataReceived);
        } else {
            AppLogWriter.INSTANCE.d("CompositeFaceDetector", "Detector stopped. Skipping.", null);
            // When skipping, the callback still receives a SkippedDetectionResult carrying the
            // same bitmap, so the caller gets an answer for this frame even though no detection
            // ran.
            this.$onFaceDataReceived.invoke(new SkippedDetectionResult(this.$bitmap));
        }
        return Unit.INSTANCE;
    }
}
