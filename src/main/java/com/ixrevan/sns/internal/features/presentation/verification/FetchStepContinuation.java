/*
 * Continuation for PhoneCountryRepository.fetchStep, with two string slots kept across a
 * suspension. On resumption invokeSuspend stores the result, sets the top bit of label and calls
 * fetchStep again with a null IdentifierVerifyResponse and itself.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse;

import unnamed.ContinuationImpl;

public final class FetchStepContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public FetchStepContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchStep((IdentifierVerifyResponse) null, (ContinuationImpl) this);
    }
}
