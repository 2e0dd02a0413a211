/*
 * Resumption frame for ApplicantInfoRepository.fetchApplicantInfo: it stores the value delivered
 * on resume and re-enters that method with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantLocalStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantInfoRepository repository;

    public ApplicantLocalStepContinuation(ApplicantInfoRepository applicantLocalImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantLocalImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit (label 1 becomes 0x80000001) marks a resume. Under Kotlin coroutine
        // convention, fetchApplicantInfo then reads its state from this frame rather than the null
        // argument.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.fetchApplicantInfo(null, this);
    }
}
