/*
 * Continuation object for DocumentCaptureController.loadSwipeState; it saves no locals, only the
 * resumed result and the label.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.xl1;

public final class LoadContinuation extends xl1 {
    public Object result;
    public int label;
    public final DocumentCaptureController this$0;

    public LoadContinuation(DocumentCaptureController documentCaptureController, xl1 continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and re-enters loadSwipeState with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSwipeState(this);
    }
}
