/*
 * Resume frame for submitInput that keeps the entered text and the field name across a suspension.
 * On resume it stores the result, sets label's top bit and calls submitInput again.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import unnamed.ContinuationImpl;

public final class SubmitInputContinuation extends ContinuationImpl {
    public CharSequence text;
    public String fieldName;
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public SubmitInputContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.submitInput(this);
    }
}
