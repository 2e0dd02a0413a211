/*
 * Holds the suspended state of StateCollector.emit for the collector it was created with. On
 * resume, invokeSuspend stores the incoming value in result, flags label as a resumption, and
 * calls emit again with a null value and this continuation.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateCollectorContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector collector;

    public StateCollectorContinuation(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit distinguishes re-entry from a fresh call, so emit continues from the stored
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
