/*
 * Resumable frame for DocumentCaptureHelper.processUploadedDocs. Its documents, side and forward
 * fields hold values across a suspension, and invokeSuspend stores the result, sets the label's
 * top bit and calls that method again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public Object documents;
    public Object side;
    public boolean forward;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public FlowContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.processUploadedDocs(null, this);
    }
}
