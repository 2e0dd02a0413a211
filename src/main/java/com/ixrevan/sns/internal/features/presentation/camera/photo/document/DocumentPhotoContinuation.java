/*
 * Suspension record for the controller's four-argument process call that saves the bitmap, the
 * input, the state and an index. On resume it stores the result, sets the sign bit of label and
 * calls process with four nulls and itself, so the saved fields carry the data.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import android.graphics.Bitmap;

import unnamed.ContinuationImpl;

public final class DocumentPhotoContinuation extends ContinuationImpl {
    public Bitmap bitmap;
    public int label;
    public final DocumentCaptureController controller;
    public int index;
    public Object input;
    public Object result;
    public Object state;

    public DocumentPhotoContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.controller.process(null, null, null, null, this);
    }
}
