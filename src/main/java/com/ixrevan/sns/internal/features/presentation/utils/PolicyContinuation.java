/*
 * Resumable frame for the static DocumentCaptureHelper.resolveCountry, whose first argument is the
 * helper. The helper field carries a value across a suspension, and invokeSuspend records the
 * result, sets the label's top bit and calls the method again.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PolicyContinuation extends ContinuationImpl {
    public DocumentCaptureHelper helper;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public PolicyContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return DocumentCaptureHelper.resolveCountry(this.owner, null, this);
    }
}
