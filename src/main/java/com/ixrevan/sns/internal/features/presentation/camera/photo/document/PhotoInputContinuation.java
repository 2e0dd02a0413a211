package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.features.presentation.utils.CaptureInput;

import unnamed.ContinuationImpl;

/**
 * Saved frame of a suspended processInput call, keeping the capture input across suspension.
 */
public final class PhotoInputContinuation extends ContinuationImpl {
    public CaptureInput input;
    public int label;
    public final DocumentCaptureController controller;
    public Object result;

    public PhotoInputContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks the processInput call as resuming this frame.
        this.label |= 0x80000000;
        return this.controller.processInput((CaptureInput) null, (ContinuationImpl) this);
    }
}
