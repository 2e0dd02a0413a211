/*
 * Resumption frame for ApplicantRepositoryImpl.performAction: it keeps the resumed value and
 * re-enters performAction with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.core.data.model.SNSGeneralException;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteRetryContinuation extends ContinuationImpl {
    /**
     * Int slot that performAction can keep while suspended; this class declares it and never
     * writes it.
     */
    public int attempt;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteRetryContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SNSGeneralException {
        this.result = obj;
        // Setting bit 31 (3 becomes 0x80000003) flags a resume. By coroutine convention, the 0
        // passed below is not the value performAction works from.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.performAction(0, this);
    }
}
