/*
 * Resumption frame for ApplicantRepositoryImpl.getApplicantStatus: it saves the resumed value and
 * calls getApplicantStatus again, passing itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.core.data.model.SNSException;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteTwoArgContinuation extends ContinuationImpl {
    /**
     * Two string slots that getApplicantStatus can keep while suspended; this class never assigns
     * them.
     */
    public String first;
    public String second;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteTwoArgContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SNSException.Unknown {
        this.result = obj;
        // Setting the sign bit (label 1 becomes 0x80000001) flags a resume. By coroutine
        // convention, the two null arguments are not the strings used.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.getApplicantStatus(null, null, this);
    }
}
