/*
 * Resumption frame for ApplicantRepositoryImpl.saveEsignSignature: it records the value delivered
 * on resume and calls saveEsignSignature again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.esign.ESignAcceptRequest;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteHandleContinuation extends ContinuationImpl {
    /**
     * Holds the ESignAcceptRequest for saveEsignSignature while suspended; nothing here assigns
     * it.
     */
    public ESignAcceptRequest request;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteHandleContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in MIN_VALUE sets the sign bit, so 1 becomes 0x80000001. By coroutine convention,
        // the request is then taken from this frame instead of the null argument.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.saveEsignSignature((ESignAcceptRequest) null, (ContinuationImpl) this);
    }
}
