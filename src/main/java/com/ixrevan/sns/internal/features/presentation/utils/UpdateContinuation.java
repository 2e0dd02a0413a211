/*
 * Resumable frame for DocumentCaptureHelper.uploadAll. The first and second fields hold two values
 * across a suspension, and invokeSuspend stores the result, sets the label's top bit and calls
 * uploadAll again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public UpdateContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.uploadAll(null, null, null, this);
    }
}
