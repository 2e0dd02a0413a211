/*
 * Suspension record for the controller's convertBitmap that saves the bitmap and the context. On
 * resume it stores the result and calls convertBitmap again, with null arguments and itself as the
 * continuation.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ContinuationImpl;

public final class BitmapContextContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public Context context;
    public final DocumentCaptureController controller;
    public int label;
    public Object result;

    public BitmapContextContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags the re-entry without touching the step bits.
        this.label |= 0x80000000;
        return this.controller.convertBitmap((Context) null, (Bitmap) null, (ContinuationImpl) this);
    }
}
