/*
 * Suspended state for DeviceFingerprintCollector.getState: resuming stores the result, sets
 * label's sign bit and calls getState again with this continuation to continue from label.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceFingerprintCollector collector;

    public StateContinuation(DeviceFingerprintCollector deviceFingerprintCollector, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.collector = deviceFingerprintCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.getState(this);
    }
}
