/*
 * Continuation for FingerprintManager.refreshConfig that keeps the resumed value, requestId and
 * state label; invokeSuspend sets the sign bit of label and re-enters refreshConfig with this
 * continuation, returning its result unwrapped.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FishermanStopContinuation extends ContinuationImpl {
    public Object result;
    public String requestId;
    public int label;
    public final FingerprintManager owner;

    public FishermanStopContinuation(FingerprintManager fingerprintManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        owner = fingerprintManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return owner.refreshConfig(null, this);
    }
}
