/*
 * Holds the resumption state for a suspended call to PreviewErrorHandler.handle, and re-enters
 * that method when it is resumed.
 */
package com.ixrevan.sns.internal.features.presentation.preview;

import unnamed.ContinuationImpl;

public final class PreviewContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PreviewErrorHandler this$0;

    public PreviewContinuation(PreviewErrorHandler previewErrorHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = previewErrorHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets handle tell a resumption apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handle(null, this);
    }
}
