package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for PhoneCountryRepository.updateStatus, with slots for three objects, two
 * CharSequences and a flag. invokeSuspend records the result, marks label's sign bit and re-enters
 * updateStatus with two nulls and itself.
 */
public final class StatusUpdateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public CharSequence L$3;
    public CharSequence L$4;
    public boolean Z$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public StatusUpdateContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateStatus(null, null, this);
    }
}
