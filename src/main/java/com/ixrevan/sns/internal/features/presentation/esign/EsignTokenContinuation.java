/*
 * Holds the suspension state for ESignViewModel.confirmOtp, saving one string. On resumption it
 * records the result and calls confirmOtp again with itself, and the null string argument is not
 * used.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import unnamed.ContinuationImpl;

public final class EsignTokenContinuation extends ContinuationImpl {
    public String savedString;
    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public EsignTokenContinuation(ESignViewModel esignViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = esignViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.confirmOtp((String) null, (ContinuationImpl) this);
    }
}
