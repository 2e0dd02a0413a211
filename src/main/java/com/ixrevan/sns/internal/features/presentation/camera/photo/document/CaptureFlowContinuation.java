/*
 * Continuation object for DocumentCaptureViewModel.onSaveZoom that keeps a ZoomState, a Boolean
 * and a String in L$0 to L$2 across a suspension.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.xl1;

public final class CaptureFlowContinuation extends xl1 {
    public ZoomState L$0;
    public Boolean L$1;
    public String L$2;
    public Object result;
    public int label;
    public final DocumentCaptureViewModel this$0;

    public CaptureFlowContinuation(DocumentCaptureViewModel documentCaptureViewModel, xl1 continuationImpl) {
        this.this$0 = documentCaptureViewModel;
        super(continuationImpl);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, keeping the lower bits, and re-enters onSaveZoom with this
        // object, which holds the saved locals and the result just stored.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.onSaveZoom(this);
    }
}
