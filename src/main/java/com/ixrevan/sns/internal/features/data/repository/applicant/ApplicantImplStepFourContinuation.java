/*
 * Resumption frame for ApplicantApi.resolve: it stores the value handed in on resume and calls
 * resolve again with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepFourContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepFourContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 (label 3 becomes 0x80000003) flags a resume. By Kotlin coroutine
        // convention, resolve then uses this frame's saved state, not the two null arguments.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.resolve(null, null, this);
    }
}
