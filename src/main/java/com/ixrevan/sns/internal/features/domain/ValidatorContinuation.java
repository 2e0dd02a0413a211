/*
 * Resumes a suspended SelfieVideoUploadUseCase.upload call, keeping only the delivered result and
 * the step label.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidatorContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final SelfieVideoUploadUseCase useCase;

    public ValidatorContinuation(SelfieVideoUploadUseCase selfieVideoUploadUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = selfieVideoUploadUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption before upload is re-entered with null arguments
        // and this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.upload((DocumentFile) null, (Applicant) null, (String) null, (ContinuationImpl) this);
    }
}
