/*
 * Carries a suspended ApplicantDataModel.loadApplicantData call across suspension. It keeps the
 * applicant, the profile, the last result and the state label. When resumed, it re-enters that
 * method with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class ApplicantDataContinuation extends ContinuationImpl {
    public Applicant applicant;
    public SdkConfig profile;
    public Object result;
    public final ApplicantDataModel this$0;
    public int label;

    public ApplicantDataContinuation(ApplicantDataModel applicantDataModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = applicantDataModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit before re-entry, so the call is seen as a resumption of
        // this continuation rather than a new one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadApplicantData((Applicant) null, (SdkConfig) null, (Continuation) this);
    }
}
