/*
 * Resumable frame for DocumentCaptureHelper.onPickerResults. Its list field keeps a list across a
 * suspension, and invokeSuspend saves the result, sets the label's top bit and calls
 * onPickerResults again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
    public ArrayList list;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public ListContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.onPickerResults(null, this);
    }
}
