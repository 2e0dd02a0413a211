/*
 * Resumption frame for ApplicantApi.loadAt: it saves the resumed value and calls loadAt again,
 * passing itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepTwoContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepTwoContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with MIN_VALUE sets bit 31 (3 becomes 0x80000003) to flag a resume. By coroutine
        // convention, loadAt takes its index from this frame, not from the 0 passed here.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.loadAt(0, this);
    }
}
