package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for the static PhoneCountryRepository.sendCode that keeps only the result and
 * label. invokeSuspend records the resumed value, sets label's top bit and calls sendCode again
 * with four nulls and itself.
 */
public final class SendCodeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public SendCodeContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PhoneCountryRepository.sendCode(this.this$0, null, null, null, null, this);
    }
}
