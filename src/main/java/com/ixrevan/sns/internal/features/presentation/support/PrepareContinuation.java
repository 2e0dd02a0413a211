/*
 * Resumable frame for SupportViewModel.onPrepare: it keeps the last result and a label, sets the
 * label's top bit on resume, then calls onPrepare again with itself as the continuation.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrepareContinuation extends ContinuationImpl {
    public Object result;
    public int labelBits;
    public final SupportViewModel owner;

    public PrepareContinuation(SupportViewModel arg, ContinuationImpl arg1) {
        super(arg1);
        this.owner = arg;
    }

    @Override
    public final Object invokeSuspend(Object arg) {
        this.result = arg;
        this.labelBits |= 0x80000000;
        return this.owner.onPrepare(this);
    }
}
