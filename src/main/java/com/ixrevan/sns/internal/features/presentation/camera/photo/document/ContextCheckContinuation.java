/*
 * Suspension record for the view model's resolveContext that keeps the context across the pause.
 * On resume it stores the result, sets the sign bit of label and calls resolveContext again with
 * null and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;

import unnamed.ContinuationImpl;

public final class ContextCheckContinuation extends ContinuationImpl {
    public Context context;
    public int label;
    public final DocumentCaptureViewModel viewModel;
    public Object result;

    public ContextCheckContinuation(DocumentCaptureViewModel documentCaptureViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = documentCaptureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.viewModel.resolveContext(null, this);
    }
}
