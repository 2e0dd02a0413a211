/*
 * Continuation object that carries the suspended state of
 * DocumentCaptureViewModel.updateQualityState between resumptions, keeping a RecordingErrorStatus
 * in L$0.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import com.ixrevan.sns.internal.core.presentation.camera.RecordingErrorStatus;

import unnamed.xl1;

public final class CaptureContinuation2 extends xl1 {
    public RecordingErrorStatus L$0;
    public Object result;
    public int label;
    public final DocumentCaptureViewModel this$0;

    public CaptureContinuation2(DocumentCaptureViewModel documentCaptureViewModel, xl1 continuationImpl) {
        this.this$0 = documentCaptureViewModel;
        super(continuationImpl);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores the resumed result first, then sets the top bit of label while keeping its lower
        // bits, before re-entering updateQualityState with this object.
        this.label |= Integer.MIN_VALUE;
        return DocumentCaptureViewModel.updateQualityState(this.this$0, null, this);
    }
}
