/*
 * Holds the suspension state for ESignViewModel.buildAgreementsForm, keeping a list, a string and
 * an int between suspensions. On resumption it records the result and calls buildAgreementsForm
 * again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import java.util.List;

import com.ixrevan.sns.internal.features.data.model.esign.ESignResponse;

import unnamed.ContinuationImpl;

public final class EsignDataSubmitContinuation extends ContinuationImpl {
    public List savedList;
    public String savedString;
    public int savedInt;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignDataSubmitContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption
        this.label |= 0x80000000;
        // The null response is not what the resumed call works on, because its values come back
        // from this object.
        return this.viewModel.buildAgreementsForm((ESignResponse) null, (ContinuationImpl) this);
    }
}
