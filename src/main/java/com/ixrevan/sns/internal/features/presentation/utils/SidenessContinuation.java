/*
 * Resumable frame for DocumentCaptureHelper.onForwardedResults. Its viewModel field keeps a view
 * model across a suspension, and invokeSuspend stores the result, sets the label's top bit and
 * calls onForwardedResults again with itself.
 */
package com.ixrevan.sns.internal.features.presentation.utils;

import com.ixrevan.sns.core.presentation.base.BaseViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SidenessContinuation extends ContinuationImpl {
    public BaseViewModel viewModel;
    public Object result;
    public int labelBits;
    public final DocumentCaptureHelper owner;

    public SidenessContinuation(DocumentCaptureHelper arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.onForwardedResults(null, null, this);
    }
}
