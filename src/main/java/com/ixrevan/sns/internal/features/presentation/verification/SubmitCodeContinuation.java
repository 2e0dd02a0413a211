package com.ixrevan.sns.internal.features.presentation.verification;

import unnamed.ContinuationImpl;

/**
 * Continuation for PhoneCountryRepository.submitCode, with slots for three CharSequences, a string
 * and an int kept across a suspension. On resumption invokeSuspend stores the result, sets label's
 * top bit and calls submitCode again with a null Applicant, null code and itself.
 */
public final class SubmitCodeContinuation extends ContinuationImpl {
    public CharSequence L$0;
    public String L$1;
    public CharSequence L$2;
    public CharSequence L$3;
    public int I$0;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public SubmitCodeContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitCode((com.ixrevan.sns.internal.features.data.model.common.Applicant) null, (CharSequence) null, (ContinuationImpl) this);
    }
}
