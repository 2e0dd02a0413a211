/*
 * Holds the resume state of the suspending ProofOfAddressViewModel.prepareApplicant call. When
 * resumed, it calls prepareApplicant again with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.SdkConfig;

import unnamed.ContinuationImpl;

public final class PrepareApplicantContinuation extends ContinuationImpl {
    /**
     * Neither applicant nor sdkConfig is assigned in this class, and the resume call below passes
     * null for both arguments rather than these fields.
     */
    public Applicant applicant;
    public SdkConfig sdkConfig;
    public int label;
    public Object result;
    public final ProofOfAddressViewModel viewModel;

    public PrepareApplicantContinuation(ProofOfAddressViewModel proofOfAddressViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = proofOfAddressViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of the suspended function
        this.label |= 0x80000000;
        return this.viewModel.prepareApplicant((Applicant) null, (SdkConfig) null, this);
    }
}
