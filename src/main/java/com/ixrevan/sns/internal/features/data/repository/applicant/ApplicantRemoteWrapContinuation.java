/*
 * Resumption frame for ApplicantRepositoryImpl.fetchApplicantResult: it records the resumed value,
 * re-enters the method and wraps a completed result.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import unnamed.ResultBox;

public final class ApplicantRemoteWrapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantRepositoryImpl repository;

    public ApplicantRemoteWrapContinuation(ApplicantRepositoryImpl applicantRepositoryImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.repository = applicantRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with MIN_VALUE sets the sign bit (1 becomes 0x80000001) to mark a resume.
        this.label |= IntCompanionObject.MIN_VALUE;
        Object result = this.repository.fetchApplicantResult(this);
        // If the call suspends again, the marker is returned as is. Otherwise the value is boxed
        // in a ResultBox, so the caller gets a wrapped result rather than the raw return.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultBox(result);
    }
}
