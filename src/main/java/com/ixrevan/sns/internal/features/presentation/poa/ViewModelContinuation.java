/*
 * Holds the suspended state of the view model's buildInstructions call. Its fields carry values
 * across suspension points, label records where to resume, and invokeSuspend stores the resumed
 * result before re-entering buildInstructions with this object.
 */
package com.ixrevan.sns.internal.features.presentation.poa;

import com.ixrevan.sns.internal.features.data.model.common.ApplicantInfoModel;

import java.util.ArrayList;

import unnamed.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public Object config;
    public Object strings;
    public Object documentType;
    public Object value;
    public String text;
    public ArrayList items;
    public Object result;
    public int label;
    public final ProofOfAddressViewModel viewModel;

    public ViewModelContinuation(ProofOfAddressViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label before re-entering lets buildInstructions tell a resumption
        // apart from a first call.
        this.label |= Integer.MIN_VALUE;
        return viewModel.buildInstructions((ApplicantInfoModel)null, (ContinuationImpl)this);
    }
}
