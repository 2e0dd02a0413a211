/*
 * Resumption frame for ApplicantRepositoryImpl.saveEsignRecord: it records the resumed value and
 * calls saveEsignRecord again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.esign.ESignParams;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteEsignContinuation extends ContinuationImpl {
    /**
     * Keeps the ESignParams for saveEsignRecord across a suspension; this class declares the field
     * but never sets it.
     */
    public ESignParams params;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteEsignContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit (1 becomes 0x80000001) flags a resume. Under coroutine convention,
        // the params come from this frame rather than the null argument.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.saveEsignRecord((ESignParams) null, (ContinuationImpl) this);
    }
}
