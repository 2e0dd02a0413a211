/*
 * Suspension record for the controller's processPhotoCheck. On resume it stores the result, sets
 * the sign bit of label and re-enters processPhotoCheck with a null frame check state, a null
 * photo check result and itself.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class PhotoCheckContinuation extends ContinuationImpl {
    public Object result;
    public final DocumentCaptureController controller;
    public int label;

    public PhotoCheckContinuation(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.controller.processPhotoCheck((FrameCheckState) null, (SNSPhotoDocumentPickerViewModel2$PhotoCheckResult) null, (ContinuationImpl) this);
    }
}
