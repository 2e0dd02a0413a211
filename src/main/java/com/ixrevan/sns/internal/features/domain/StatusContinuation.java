/*
 * Saves the state of the use case's suspended updateApplicant call. When resumed, it stores the
 * value, sets the label's sign bit and calls the method again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class StatusContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ApplicantUpdateUseCase useCase;

    public StatusContinuation(ApplicantUpdateUseCase applicantUpdateUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = applicantUpdateUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Two nulls are passed, so the resumed call works from the state kept in this object.
        Object updateApplicant = this.useCase.updateApplicant(null, null, this);
        // The suspension marker passes through as it is; only a finished value is boxed.
        return updateApplicant == CoroutineSingletons.COROUTINE_SUSPENDED ? updateApplicant : new ResultBox(updateApplicant);
    }
}
