/*
 * Resumption frame for ApplicantApi.check: it keeps the resumed value and re-enters check with
 * this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepSevenContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepSevenContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here (label 1 becomes 0x80000001) marks a resume. By coroutine
        // convention, check then takes its state from this frame instead of the six null
        // arguments.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.check(null, null, null, null, null, null, this);
    }
}
