/*
 * Resumption frame for ApplicantApi.prepareNextStep: it saves the resumed value and re-enters that
 * method with itself as continuation.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepNineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepNineContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // MIN_VALUE sets the sign bit, so label 1 turns into 0x80000001. Following coroutine
        // convention, prepareNextStep treats the call as a resume and draws its state from this
        // frame rather than the seven nulls.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.prepareNextStep(null, null, null, null, null, null, null, this);
    }
}
