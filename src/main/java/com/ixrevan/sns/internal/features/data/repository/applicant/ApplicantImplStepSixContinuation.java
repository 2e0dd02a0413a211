/*
 * Resumption frame for ApplicantApi.reload: it stores the resumed value and calls reload again
 * with itself as continuation.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepSixContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepSixContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 flags a resume: label 2 becomes 0x80000002. Per Kotlin coroutine
        // convention, reload checks this bit before reading state from this frame.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.reload(this);
    }
}
