/*
 * Continuation for PhoneCountryRepository.loadApplicant, keeping step data across a suspension.
 * invokeSuspend saves the resumed result, sets the sign bit of label and calls loadApplicant again
 * with null step data and itself.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

public final class ApplicantContinuation extends ContinuationImpl {
    public VerifyCodeStepData L$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public ApplicantContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadApplicant((VerifyCodeStepData) null, (ContinuationImpl) this);
    }
}
