package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.ContinuationImpl;

/**
 * Continuation for TimerFlowCollector.emit, keeping the emitter and a Long across a suspension.
 * invokeSuspend saves the result, sets label's sign bit and calls emit again with null and itself.
 */
public final class TimerFlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Emitter L$0;
    public Long L$1;
    public final TimerFlowCollector this$0;

    public TimerFlowCollectContinuation(TimerFlowCollector timerFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = timerFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
