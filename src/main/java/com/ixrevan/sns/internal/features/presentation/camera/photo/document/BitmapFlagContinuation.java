/*
 * Suspension record for the controller's processBitmap that saves a flag and a timestamp. On
 * resume it records the result, sets the sign bit of label and re-enters processBitmap with a null
 * bitmap, false and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.graphics.Bitmap;

import unnamed.ContinuationImpl;

public final class BitmapFlagContinuation extends ContinuationImpl {
    public final DocumentCaptureController controller;
    public boolean flag;
    public int label;
    public Object result;
    public long timestamp;

    public BitmapFlagContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.controller.processBitmap((Bitmap) null, false, (ContinuationImpl) this);
    }
}
