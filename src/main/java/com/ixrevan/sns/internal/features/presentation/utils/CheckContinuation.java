/*
 * Resumable frame for DocumentCaptureHelper.loadDocumentKeys: it stores the incoming result, sets
 * the label's top bit, and calls loadDocumentKeys again with itself so the helper continues where
 * it suspended.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CheckContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public CheckContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.loadDocumentKeys(this);
    }
}
