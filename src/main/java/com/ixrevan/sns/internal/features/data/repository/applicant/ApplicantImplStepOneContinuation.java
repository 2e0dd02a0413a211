/*
 * Resumption frame for ApplicantApi.load: it records the value delivered on resume and calls load
 * again, passing itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepOneContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepOneContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with MIN_VALUE sets bit 31, for example 2 becomes 0x80000002. Under Kotlin
        // coroutine convention, load reads that bit to tell a resume from a fresh call.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.load(this);
    }
}
