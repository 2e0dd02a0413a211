/*
 * Holds the suspension state for ESignViewModel.hasUnacceptedAgreements, saving two objects across
 * a suspension. On resumption it records the result and calls hasUnacceptedAgreements again with
 * itself.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import unnamed.ContinuationImpl;

public final class EsignStartContinuation extends ContinuationImpl {
    public Object savedObject;
    public Object savedOtherObject;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignStartContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.hasUnacceptedAgreements(this);
    }
}
