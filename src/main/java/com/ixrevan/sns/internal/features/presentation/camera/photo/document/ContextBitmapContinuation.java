/*
 * Continuation object for DocumentCaptureViewModel.extractContextImageInfo that keeps the Context
 * and Bitmap in L$0 and L$1 while the call is suspended.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.xl1;

public final class ContextBitmapContinuation extends xl1 {
    public Context L$0;
    public Bitmap L$1;
    public Object result;
    public int label;
    public final DocumentCaptureViewModel this$0;

    public ContextBitmapContinuation(DocumentCaptureViewModel documentCaptureViewModel, xl1 continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and re-enters extractContextImageInfo with null for both
        // arguments and this object, which holds the saved Context, Bitmap and result.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.extractContextImageInfo((Context) null, (Bitmap) null, (xl1) this);
    }
}
