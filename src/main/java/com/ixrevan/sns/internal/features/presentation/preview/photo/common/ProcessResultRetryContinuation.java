/*
 * Another resume frame for PhotoCommonViewModel.processResult, shaped like
 * ProcessResultContinuation. On resume it stores the result, flags the label and passes itself
 * back into processResult to carry on.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import unnamed.ContinuationImpl;

public final class ProcessResultRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhotoCommonViewModel viewModel;

    public ProcessResultRetryContinuation(PhotoCommonViewModel photoCommonViewModel,
                                          ContinuationImpl continuationImpl) {
        super(continuationImpl);
        viewModel = photoCommonViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return viewModel.processResult(this);
    }
}
