/*
 * Resumption frame for ApplicantRepositoryImpl.submitDocumentForReview: it records the resumed
 * value and calls that method again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteClearContinuation extends ContinuationImpl {
    /**
     * Slot where submitDocumentForReview can keep its string across a suspension; nothing in this
     * class assigns it.
     */
    public String value;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteClearContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here (1 becomes 0x80000001) marks a resume, so by coroutine convention
        // the null argument is not the value used.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.submitDocumentForReview(null, this);
    }
}
