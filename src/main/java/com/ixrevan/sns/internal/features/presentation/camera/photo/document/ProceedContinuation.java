/*
 * Suspension record for the controller's proceed call, with no saved values. On resume it stores
 * the result, sets the sign bit of label and calls proceed again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class ProceedContinuation extends ContinuationImpl {
    public final DocumentCaptureController controller;
    public int label;
    public Object result;

    public ProceedContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.controller.proceed(this);
    }
}
