/*
 * Suspension frame for FaceSegmentGatherer.gatherImages that holds the state label and the resumed
 * value.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class GatherContinuation extends ContinuationImpl {
    public int label;
    public final FaceSegmentGatherer owner;
    public Object value;

    public GatherContinuation(FaceSegmentGatherer faceSegmentGatherer, ContinuationImpl continuation) {
        super(continuation);
        this.owner = faceSegmentGatherer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        // With the top bit of label set, gatherImages is called again and receives only this
        // frame.
        return this.owner.gatherImages(this);
    }
}
