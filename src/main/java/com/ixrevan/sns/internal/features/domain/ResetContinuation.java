/*
 * Saves the state of the use case's suspended removeApplicant call. When resumed, it stores the
 * value, flags the label as a resumption and calls the method again with itself.
 */
package com.ixrevan.sns.internal.features.domain;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class ResetContinuation extends ContinuationImpl {

    public Object result;
    public int label;
    public final ApplicantRemoveUseCase useCase;

    public ResetContinuation(ApplicantRemoveUseCase applicantRemoveUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = applicantRemoveUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The argument is null, so only this object carries what the resumed call needs.
        Object removeApplicant = this.useCase.removeApplicant(null, this);
        // The suspension marker is returned unchanged so the caller suspends; any other value is
        // wrapped in ResultBox.
        return removeApplicant == CoroutineSingletons.COROUTINE_SUSPENDED ? removeApplicant : new ResultBox(removeApplicant);
    }
}
