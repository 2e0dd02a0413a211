package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for PhoneCountryRepository.delayFor with one string slot. invokeSuspend saves the
 * result, sets label's top bit and calls delayFor again with 0L and itself.
 */
public final class DelayContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public DelayContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.delayFor(0L, this);
    }
}
