/*
 * Suspended frame for PaymentMethodsStateCollector.emit. Resuming stores the result, flags the
 * label and calls emit again with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class SelectorEmitContinuation extends ContinuationImpl {
    public int label;
    public final PaymentMethodsStateCollector owner;
    public Object result;

    public SelectorEmitContinuation(PaymentMethodsStateCollector paymentMethodsStateCollector, Continuation continuation) {
        super(continuation);
        this.owner = paymentMethodsStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // emit reads its progress from this frame's label and continues past the suspension.
        return this.owner.emit(null, this);
    }
}
