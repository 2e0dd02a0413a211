/*
 * Resumption frame for ApplicantRepositoryImpl.verifyApplicantStatus: it stores the resumed value,
 * re-enters the method and wraps any completed result.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantDataForm;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class ApplicantRemotePayloadContinuation extends ContinuationImpl {
    /**
     * Holds the ApplicantDataForm that verifyApplicantStatus keeps across a suspension; nothing
     * here assigns it.
     */
    public ApplicantDataForm form;
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemotePayloadContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with MIN_VALUE sets bit 31, so label 1 becomes 0x80000001, marking a resume under
        // Kotlin coroutine convention.
        this.label |= IntCompanionObject.MIN_VALUE;
        Object verifyApplicantStatus = this.repository.verifyApplicantStatus((ApplicantDataForm) null, (ContinuationImpl) this);
        // The suspension marker is passed through unchanged, so the caller keeps waiting. Any
        // other value is wrapped in a ResultBox, so a finished result never compares equal to the
        // marker.
        return verifyApplicantStatus == CoroutineSingletons.COROUTINE_SUSPENDED ? verifyApplicantStatus : new ResultBox(verifyApplicantStatus);
    }
}
