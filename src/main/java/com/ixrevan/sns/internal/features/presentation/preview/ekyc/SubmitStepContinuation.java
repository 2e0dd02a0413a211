/*
 * Resume frame for submitStep. On resume it stores the result, sets label's top bit and calls the
 * static submitStep again with three null arguments and this frame.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import unnamed.ContinuationImpl;

public final class SubmitStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public SubmitStepContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return EkycPreviewViewModel.submitStep(viewModel, null, null, null, this);
    }
}
