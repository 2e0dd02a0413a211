/*
 * Resumption frame for ApplicantRepositoryImpl.submitApplicantList: it saves the value delivered
 * on resume and calls submitApplicantList again, passing itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import java.util.List;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteListContinuation extends ContinuationImpl {
    /**
     * List slot that submitApplicantList can use to keep its argument while suspended; this class
     * never writes it.
     */
    public List list;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteListContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit (1 becomes 0x80000001) flags a resume. By coroutine convention, the
        // null list passed below is not the one processed.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.submitApplicantList((List) null, (ContinuationImpl) this);
    }
}
