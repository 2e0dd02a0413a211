/*
 * Continuation for FingerprintManager.retryWithBackoff that keeps the attempt count, callback,
 * poll interval, timeout and state label across suspension. invokeSuspend stores the resumed
 * value, sets the sign bit of label and re-enters retryWithBackoff with zero and null arguments.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FishermanPollContinuation extends ContinuationImpl {
    public int attempt;
    public Function1 callback;
    public Object result;
    public int pollInterval;
    public int label;
    public long timeoutMillis;
    public final FingerprintManager owner;

    public FishermanPollContinuation(FingerprintManager fingerprintManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = fingerprintManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.retryWithBackoff(0, 0L, null, this);
    }
}
