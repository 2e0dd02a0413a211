/*
 * Keeps the suspended state of ESignViewModel.requestOtp between resumptions, in its saved fields
 * and label.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import unnamed.ContinuationImpl;

public final class ESignLoadContinuation extends ContinuationImpl {
    public Object first;

    public Object second;
    public boolean flag;

    public Object result;
    public int label;
    public final ESignViewModel viewModel;

    public ESignLoadContinuation(ESignViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag a resume, then re-enters requestOtp with false and
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.requestOtp(false, this);
    }
}
