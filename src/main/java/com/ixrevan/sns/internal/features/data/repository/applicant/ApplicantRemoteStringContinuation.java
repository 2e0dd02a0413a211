/*
 * Resumption frame for ApplicantRepositoryImpl.requestEsignCode: it records the value delivered on
 * resume and calls requestEsignCode again with itself.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantRemoteStringContinuation extends ContinuationImpl {
    /**
     * String slot that requestEsignCode can keep across a suspension; nothing here sets it.
     */
    public String value;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteStringContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set here (label 2 becomes 0x80000002) marks a resume. Under coroutine
        // convention, the null string below is not the input used.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.repository.requestEsignCode((String) null, (ContinuationImpl) this);
    }
}
