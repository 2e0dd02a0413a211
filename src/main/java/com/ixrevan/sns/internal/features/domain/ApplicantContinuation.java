/*
 * Saves the state of the use case's suspended fetchResponse call. When resumed, it stores the
 * value, marks the label and calls that method again with itself. A finished result is returned
 * wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ApplicantContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ApplicantFetchUseCase useCase;

    public ApplicantContinuation(ApplicantFetchUseCase applicantFetchUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = applicantFetchUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The two null arguments mean the resumed call relies on the state kept in this object.
        Object fetchResponse = this.useCase.fetchResponse(null, null, this);
        // The suspension marker is returned unwrapped so the caller suspends as well; only a
        // finished value is boxed.
        return fetchResponse == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchResponse : new ResultBox(fetchResponse);
    }
}
