package com.ixrevan.sns.internal.features.presentation.verification;

import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierVerifyResponse;

import unnamed.ContinuationImpl;

/**
 * Continuation for the static PhoneCountryRepository.handleResult, with slots for an
 * IdentifierVerifyResponse and two strings. On resumption invokeSuspend saves the result, sets
 * label's sign bit and re-enters handleResult with the repository, null and itself.
 */
public final class ResultContinuation extends ContinuationImpl {
    public IdentifierVerifyResponse L$0;
    public String L$1;
    public String L$2;
    public Object result;
    public int label;
    public final PhoneCountryRepository this$0;

    public ResultContinuation(PhoneCountryRepository phoneCountryRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = phoneCountryRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PhoneCountryRepository.handleResult(this.this$0, null, this);
    }
}
