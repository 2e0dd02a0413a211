/*
 * Resumes a suspended requestWithFields call on RequestDataUseCase. values keeps the field map the
 * call needs after resuming, and result keeps the value delivered.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Document;

import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestDataMapContinuation extends ContinuationImpl {

    public Map values;
    public Object result;
    public int label;
    public final RequestDataUseCase useCase;

    public RequestDataMapContinuation(RequestDataUseCase requestDataUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = requestDataUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption, and the low bits of label keep the step to
        // continue from.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.requestWithFields((Document) null, (String) null, (Map) null, (ContinuationImpl) this);
    }
}
