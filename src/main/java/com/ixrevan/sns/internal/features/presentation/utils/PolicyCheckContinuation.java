/*
 * Resumable frame for DocumentCaptureHelper.decodeBitmap: it saves the incoming result, sets the
 * label's top bit, and calls decodeBitmap again with null, zero and itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PolicyCheckContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public PolicyCheckContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.decodeBitmap(null, 0, this);
    }
}
