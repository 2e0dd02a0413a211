/*
 * Resumption frame for ApplicantRepositoryImpl.sendAcknowledgement: it stores the value delivered
 * on resume and re-enters sendAcknowledgement with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireRequest;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteCommonContinuation extends ContinuationImpl {
    /**
     * Holds the QuestionnaireRequest across a suspension for sendAcknowledgement; this class only
     * declares the field and never sets it.
     */
    public QuestionnaireRequest request;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteCommonContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 (label 2 becomes 0x80000002) flags a resume. Under coroutine convention,
        // the method then reads the request from this frame instead of the null argument.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.sendAcknowledgement((QuestionnaireRequest) null, (ContinuationImpl) this);
    }
}
