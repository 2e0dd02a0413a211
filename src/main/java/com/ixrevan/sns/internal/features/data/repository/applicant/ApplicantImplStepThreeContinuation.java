/*
 * Resumption frame for ApplicantApi.loadList: it records the value delivered on resume and
 * re-enters loadList with this frame.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant;

import java.util.List;

import kotlin.jvm.internal.IntCompanionObject;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplicantImplStepThreeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ApplicantApi api;

    public ApplicantImplStepThreeContinuation(ApplicantApi applicantImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.api = applicantImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // MIN_VALUE sets the sign bit, so label 1 becomes 0x80000001. Under coroutine convention,
        // loadList treats this as a resume and uses the saved frame rather than the null list.
        this.label |= IntCompanionObject.MIN_VALUE;
        return this.api.loadList((List) null, (ContinuationImpl) this);
    }
}
