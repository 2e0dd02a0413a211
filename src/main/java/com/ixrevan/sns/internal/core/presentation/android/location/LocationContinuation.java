/*
 * Continuation object for LocationAcquisitionController.acquireLocation: on resumption it keeps
 * the result in L$0, sets the top bit of label and calls acquireLocation again with itself.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import unnamed.xl1;

public final class LocationContinuation extends xl1 {
    public Object L$0;
    public int label;
    public final LocationAcquisitionController this$0;

    public LocationContinuation(LocationAcquisitionController locationAcquisitionController, xl1 continuation) {
        super(continuation);
        this.this$0 = locationAcquisitionController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.acquireLocation(this);
    }
}
