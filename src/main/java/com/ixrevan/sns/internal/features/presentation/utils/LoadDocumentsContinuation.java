/*
 * Resumable frame for the static DocumentCaptureHelper.onPickerResult, which takes the helper
 * explicitly. The helper and documents fields keep those values across a suspension, and
 * invokeSuspend saves the result, sets the label's top bit and calls the method again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadDocumentsContinuation extends ContinuationImpl {
    public DocumentCaptureHelper helper;
    public List documents;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public LoadDocumentsContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return DocumentCaptureHelper.onPickerResult(this.owner, null, this);
    }
}
