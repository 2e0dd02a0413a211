/*
 * Suspension record for the view model's checkContext, with no saved values besides the result. On
 * resume it stores the result, flags the re-entry in the sign bit of label and calls checkContext
 * with a null context and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;

import unnamed.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
    public Object result;
    public final DocumentCaptureViewModel viewModel;
    public int label;

    public ContextContinuation(DocumentCaptureViewModel documentCaptureViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = documentCaptureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.checkContext((Context) null, (ContinuationImpl) this);
    }
}
