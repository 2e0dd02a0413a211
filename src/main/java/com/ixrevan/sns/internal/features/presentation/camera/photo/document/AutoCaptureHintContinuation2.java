/*
 * Holds the suspended state of the controller's frame-check call: the hint state, the step label,
 * an index and the resumed result. It resumes that call by invoking processFrameCheck again with
 * itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.ContinuationImpl;

public final class AutoCaptureHintContinuation2 extends ContinuationImpl {
    public SNSPhotoDocumentPickerViewModel2$AutoCaptureHint$State hintState;
    public int label;
    public final DocumentCaptureController controller;
    public int index;
    public Object result;

    public AutoCaptureHintContinuation2(DocumentCaptureController documentCaptureController, ContinuationImpl continuation) {
        super(continuation);
        this.controller = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to flag the re-entry and leaves the low step bits intact.
        this.label |= 0x80000000;
        return this.controller.processFrameCheck((FrameCheckState) null, false, (ContinuationImpl) this);
    }
}
