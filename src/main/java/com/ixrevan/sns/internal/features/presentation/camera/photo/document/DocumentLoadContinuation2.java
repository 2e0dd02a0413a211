/*
 * Continuation object for DocumentCaptureController.startAutoCaptureFeedback that keeps four
 * locals, including an AutoCaptureState, a CaptureFeedback and a String, in L$0 to L$3 across a
 * suspension.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.bs5;
import unnamed.xl1;

public final class DocumentLoadContinuation2 extends xl1 {
    public bs5 L$0;
    public AutoCaptureState L$1;
    public CaptureFeedback L$2;
    public String L$3;
    public Object result;
    public int label;
    public final DocumentCaptureController this$0;

    public DocumentLoadContinuation2(DocumentCaptureController documentCaptureController, xl1 continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, keeping the lower bits, and resumes startAutoCaptureFeedback
        // with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.startAutoCaptureFeedback(this);
    }
}
