/*
 * Continuation used when PhoneTextCollector.emit suspends: it saves the resumed result and
 * re-enters emit with itself.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.coroutines.Continuation;

import unnamed.ContinuationImpl;

public final class PhoneFlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PhoneTextCollector this$0;

    public PhoneFlowContinuation(PhoneTextCollector phoneTextCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = phoneTextCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        // The null value is expected; the resumed emit carries on from the state held in this
        // continuation.
        return this.this$0.emit(null, this);
    }
}
