/*
 * Continuation for DocumentCaptureHelper.initPhotoPicker that keeps only the result and label.
 * invokeSuspend saves the resumed value, sets label's top bit and calls initPhotoPicker again with
 * itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ValidationStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DocumentCaptureHelper this$0;

    public ValidationStepContinuation(DocumentCaptureHelper documentCaptureHelper, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = documentCaptureHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.initPhotoPicker(this);
    }
}
