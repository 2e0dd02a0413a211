/*
 * Holds the suspension state for ESignViewModel.buildProvidedDataForm, keeping a list, a string
 * and an int. On resumption it records the result and calls buildProvidedDataForm again with
 * itself, and the null DocumentsView is not used.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import java.util.List;

import unnamed.ContinuationImpl;

public final class EsignStatusSubmitContinuation extends ContinuationImpl {
    public List savedList;
    public String savedString;
    public int savedInt;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignStatusSubmitContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.buildProvidedDataForm((DocumentsView) null, (ContinuationImpl) this);
    }
}
