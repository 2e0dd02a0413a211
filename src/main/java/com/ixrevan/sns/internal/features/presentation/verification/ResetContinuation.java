package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for PhoneCountryRepository.reset, with one repository slot. invokeSuspend stores
 * the resumed result, sets label's top bit and calls reset again with null and itself.
 */
public final class ResetContinuation extends ContinuationImpl {
    public PhoneCountryRepository L$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public ResetContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.reset(null, this);
    }
}
