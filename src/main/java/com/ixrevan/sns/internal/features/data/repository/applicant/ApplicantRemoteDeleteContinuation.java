/*
 * Resumption frame for ApplicantRepositoryImpl.getEsignDocument: it saves the resumed value and
 * calls getEsignDocument again, passing itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteDeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteDeleteContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with MIN_VALUE sets the sign bit, for example 1 becomes 0x80000001. By Kotlin
        // coroutine convention, getEsignDocument reads this bit to tell a resume from a fresh
        // call.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.getEsignDocument(this);
    }
}
