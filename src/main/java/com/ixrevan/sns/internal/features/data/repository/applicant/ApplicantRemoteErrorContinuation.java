/*
 * Resumption frame for ApplicantRepositoryImpl.getApplicantData: it keeps the value delivered on
 * resume and re-enters getApplicantData with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.core.data.model.SNSException;
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierRequest;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteErrorContinuation extends ContinuationImpl {
    /**
     * Field where getApplicantData can keep its IdentifierRequest while suspended; nothing here
     * writes it.
     */
    public IdentifierRequest request;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteErrorContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws SNSException.Unknown {
        this.result = obj;
        // Bit 31 marks a resume (label 2 becomes 0x80000002). By coroutine convention, the null
        // request passed below is not what the method works on.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.getApplicantData((IdentifierRequest) null, (ContinuationImpl) this);
    }
}
