/*
 * Stores the resume state for PhotoCommonViewModel.loadDocument. On resume it saves the delivered
 * result, flags the label and re-enters loadDocument with itself as the continuation, so execution
 * goes on from the saved state.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class LoadDocumentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhotoCommonViewModel viewModel;

    public LoadDocumentContinuation(PhotoCommonViewModel photoCommonViewModel,
                                    ContinuationImpl continuationImpl) {
        super(continuationImpl);
        viewModel = photoCommonViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return viewModel.loadDocument((Continuation) this);
    }
}
