/*
 * Resume frame for startConfirmation. pendingState and pendingValue hold values across a
 * suspension, and invokeSuspend saves the result, sets label's top bit and calls startConfirmation
 * again with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import unnamed.ContinuationImpl;

public final class ConfirmationContinuation extends ContinuationImpl {
    public Object pendingState;
    public Object pendingValue;
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public ConfirmationContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.startConfirmation(this);
    }
}
