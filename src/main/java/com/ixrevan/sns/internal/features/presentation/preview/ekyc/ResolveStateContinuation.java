/*
 * Resume frame for resolveState with no saved values. On resume it stores the result, sets the top
 * bit of label and calls resolveState again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import unnamed.ContinuationImpl;

public final class ResolveStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public ResolveStateContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.resolveState(this);
    }
}
