/*
 * Resumption frame for ApplicantRepositoryImpl.isEnabled: it keeps the resumed value and re-enters
 * isEnabled with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteFlagContinuation extends ContinuationImpl {
    /**
     * Boolean that isEnabled can carry across a suspension; this class never writes it.
     */
    public boolean flag;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteFlagContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 (label 2 becomes 0x80000002) flags a resume, which isEnabled checks under
        // the usual coroutine convention.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.isEnabled(this);
    }
}
