/*
 * Stores the resume state for PhotoCommonViewModel.checkDocument. When the suspended call resumes,
 * it records the delivered result, flags the label, and calls checkDocument again with itself, so
 * the state machine can continue from its last step.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.common;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class CheckDocumentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhotoCommonViewModel viewModel;

    public CheckDocumentContinuation(PhotoCommonViewModel photoCommonViewModel,
                                     ContinuationImpl continuationImpl) {
        super(continuationImpl);
        viewModel = photoCommonViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks a resumed call for the suspend function's state machine
        label |= Integer.MIN_VALUE;
        return viewModel.checkDocument((Continuation) this);
    }
}
