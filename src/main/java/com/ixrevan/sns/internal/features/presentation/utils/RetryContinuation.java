/*
 * Resumable frame for DocumentCaptureHelper.loadConfig: it keeps the last result, sets the label's
 * top bit on resume, and calls loadConfig again with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public RetryContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.loadConfig(this);
    }
}
