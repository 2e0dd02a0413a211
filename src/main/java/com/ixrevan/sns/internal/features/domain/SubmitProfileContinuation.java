/*
 * Holds the state of the use case's suspended loadApplicant call. When resumed, it records the
 * delivered value, marks the label as a resumption and calls loadApplicant again with itself. A
 * finished result is returned wrapped in ResultBox.
 */
package com.ixrevan.sns.internal.features.domain;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import unnamed.ResultBox;

public final class SubmitProfileContinuation extends ContinuationImpl {

    /**
     * This class never sets or reads key, applicant and value.
     */
    public String key;
    public Applicant applicant;
    public String value;
    public Object result;
    public int label;
    public final ApplicantLoadUseCase useCase;

    public SubmitProfileContinuation(ApplicantLoadUseCase applicantLoadUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = applicantLoadUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object loadApplicant = this.useCase.loadApplicant(null, this);
        // Returning the suspension marker unwrapped lets the caller suspend too.
        return loadApplicant == CoroutineSingletons.COROUTINE_SUSPENDED ? loadApplicant : new ResultBox(loadApplicant);
    }
}
