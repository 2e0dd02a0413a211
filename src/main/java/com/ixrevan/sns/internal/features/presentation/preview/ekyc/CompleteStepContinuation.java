/*
 * Holds the suspension state of the view model's completeStep call. On resume it stores the
 * result, sets the top bit of label while keeping its lower bits, and calls completeStep again
 * with itself.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import unnamed.ContinuationImpl;

public final class CompleteStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public CompleteStepContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.completeStep(this);
    }
}
