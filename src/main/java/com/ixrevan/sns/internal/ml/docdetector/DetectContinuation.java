/*
 * Continuation object for a DocumentDetector detect call. When invokeSuspend is called, it stores
 * the incoming value in result and sets the sign bit of state. It then calls detect again, passing
 * null, false and this object.
 */
package com.ixrevan.sns.internal.ml.docdetector;

import android.graphics.Bitmap;

import unnamed.ContinuationImpl;

public final class DetectContinuation extends ContinuationImpl {
    public long timestamp;
    public Bitmap bitmap;
    public int state;
    public final DocumentDetector detector;
    public Object result;

    public DetectContinuation(DocumentDetector detector, ContinuationImpl continuation) {
        super(continuation);
        this.detector = detector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.detector.detect(null, false, this);
    }
}
