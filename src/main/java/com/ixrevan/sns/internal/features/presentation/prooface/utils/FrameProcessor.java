/*
 * Throttles per-frame work. process wraps the image's close in a callback that fires no sooner
 * than the config's frameDelay after the frame arrived, and hands that callback to the caller's
 * block. Invoked early, the callback posts the close to the main looper for the remaining time;
 * invoked late, it runs at once on the calling thread. If building or running the block throws,
 * the error goes to the SessionCallback and the image is closed straight away.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.camera.core.ImageProxy;

import com.ixrevan.sns.internal.core.domain.facedetector.FaceDetectorConfig;
import com.ixrevan.sns.internal.features.presentation.prooface.session.SessionCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Delays per-frame work so consecutive frames are handled no faster than the configured frame
 * delay.
 */
public final class FrameProcessor {

    /**
     * Only its frameDelay is read here, as the minimum gap in milliseconds.
     */
    public final FaceDetectorConfig faceDetector;

    public final SessionCallback callbacks;

    /**
     * Delayed blocks are posted to the main looper, so they run on the UI thread regardless of the
     * calling thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FrameProcessor(FaceDetectorConfig faceDetector, SessionCallback controller) {
        this.faceDetector = faceDetector;
        this.callbacks = controller;
    }

    /**
     * Returns Unit so it fits a Function0<Unit> lambda.
     */
    public final static Unit closeProxy(ImageProxy proxy) {
        proxy.close();
        return Unit.INSTANCE;
    }

    public final static Unit runAfterMinInterval(long startedAt, long minIntervalMs, Function0<Unit> block, FrameProcessor this$0) {
        // Elapsed time uses elapsedRealtime, which is monotonic and unaffected by wall-clock
        // changes.
        long nowMs = SystemClock.elapsedRealtime() - startedAt;
        // Example: with a 100 ms interval and 120 ms elapsed, the block runs now on the caller's
        // thread.
        if (nowMs >= minIntervalMs) {
            block.invoke();
        } else {
            // Waits only the remainder; for example with a 100 ms interval and 30 ms already
            // elapsed it posts with a 70 ms delay.
            this$0.mainHandler.postDelayed(block::invoke, minIntervalMs - nowMs);
        }
        return Unit.INSTANCE;
    }

    public final static void runNow(Function0 block) {
        block.invoke();
    }

    /**
     * The caller receives the throttled callback and decides when to fire it; the frame is closed
     * only through that callback or on failure here.
     */
    public final void process(ImageProxy imageProxy, Function1<? super Function0<Unit>, Unit> block) {
        try {
            // The close happens only when the block invokes throttled; a block that never calls it
            // leaves the image open.
            Function0<Unit> throttled = throttle(faceDetector.frameDelay, () -> closeProxy(imageProxy));
            block.invoke(throttled);
        } catch (Throwable throwable) {
            // On failure the error is reported and the frame closed, so the camera pipeline is not
            // stalled by an unreleased image.
            this.callbacks.handleError(throwable);
            imageProxy.close();
        }
    }

    // Returns a callback that runs the block no earlier than minIntervalMs after this call.
    public final Function0<Unit> throttle(long minIntervalMs, Function0<Unit> block) {
        // The start time is taken now, so the interval counts from when the frame arrived, not
        // from when the callback is invoked.
        final long startedAt = SystemClock.elapsedRealtime();

        // Each call captures its own start time, so callbacks for different frames are timed
        // independently.
        return () -> runAfterMinInterval(startedAt, minIntervalMs, block, this);
    }
}
