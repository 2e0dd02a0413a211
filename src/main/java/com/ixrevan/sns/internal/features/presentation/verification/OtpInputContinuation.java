/*
 * Continuation for PhoneCountryRepository.handleOtpInput, holding one CharSequence across a
 * suspension. invokeSuspend records the result, sets label's sign bit and re-enters handleOtpInput
 * with null input and itself.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

public final class OtpInputContinuation extends ContinuationImpl {
    public CharSequence L$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public OtpInputContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleOtpInput((CharSequence) null, (ContinuationImpl) this);
    }
}
