/*
 * Holds the suspension state for ESignViewModel.retryData. It keeps a list, a string and an int
 * across a suspension. On resumption it stores the result and calls retryData again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import java.util.List;

import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse;

import unnamed.ContinuationImpl;

public final class EsignDataRetryContinuation extends ContinuationImpl {
    public List savedList;
    public String savedString;
    public int savedInt;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignDataRetryContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // The null argument is not used on resumption, because the values are restored from this
        // object.
        return this.viewModel.retryData((ESignResponse) null, (ContinuationImpl) this);
    }
}
