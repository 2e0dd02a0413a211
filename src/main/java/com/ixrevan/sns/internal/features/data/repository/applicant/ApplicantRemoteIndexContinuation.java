/*
 * Resumption frame for ApplicantRepositoryImpl.confirmStep: it stores the resumed value and
 * re-enters confirmStep with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteIndexContinuation extends ContinuationImpl {
    /**
     * Int that confirmStep can keep across a suspension; nothing in this class sets it.
     */
    public int index;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteIndexContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 marks a resume (label 2 becomes 0x80000002). Under coroutine convention,
        // confirmStep takes its index from this frame, not from the 0 passed here.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.confirmStep(0, this);
    }
}
