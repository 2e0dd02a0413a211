/*
 * Resumes a suspended RequestDataUseCase.request call, keeping only the delivered result and the
 * step label, and re-enters request with null arguments and this continuation.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestDataContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final RequestDataUseCase useCase;

    public RequestDataContinuation(RequestDataUseCase requestDataUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = requestDataUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, while the low bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.request((Document) null, (String) null, (String) null, (ContinuationImpl) this);
    }
}
