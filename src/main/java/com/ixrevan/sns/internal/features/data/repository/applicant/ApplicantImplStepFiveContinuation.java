/*
 * Resumption frame for ApplicantApi.loadById: it keeps the resumed value and re-enters loadById
 * with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepFiveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepFiveContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume, for example label 1 becomes 0x80000001. Under
        // coroutine convention, loadById then reads its saved state from this frame instead of the
        // null id.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.loadById((String) null, (ContinuationImpl) this);
    }
}
