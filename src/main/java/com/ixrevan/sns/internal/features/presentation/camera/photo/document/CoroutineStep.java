/*
 * Continuation object for DocumentCaptureViewModel.handleEvent, holding the CaptureEvent being
 * handled in L$0 and two further locals in L$1 and L$2 across suspensions.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import unnamed.xl1;

public final class CoroutineStep extends xl1 {
    public CaptureEvent L$0;
    public Object L$1;
    public Object L$2;
    public Object result;
    public int label;
    public final DocumentCaptureViewModel this$0;

    public CoroutineStep(DocumentCaptureViewModel documentCaptureViewModel, xl1 continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Keeps the lower bits of label, sets the top bit, then resumes handleEvent with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleEvent(this);
    }
}
