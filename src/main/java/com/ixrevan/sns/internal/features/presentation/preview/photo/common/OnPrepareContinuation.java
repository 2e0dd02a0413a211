/*
 * Stores the resume state for PhotoCommonViewModel.onPrepare. On resume it records the result,
 * sets the resumed flag on the label and passes itself back into onPrepare so the suspended work
 * continues.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import unnamed.ContinuationImpl;

public final class OnPrepareContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhotoCommonViewModel viewModel;

    public OnPrepareContinuation(PhotoCommonViewModel photoCommonViewModel,
                                 ContinuationImpl continuationImpl) {
        super(continuationImpl);
        viewModel = photoCommonViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return viewModel.onPrepare(this);
    }
}
