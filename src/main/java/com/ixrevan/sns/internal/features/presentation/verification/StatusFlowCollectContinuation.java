package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.ContinuationImpl;

/**
 * Continuation for StatusFlowCollector.emit, keeping the emitter across a suspension.
 * invokeSuspend saves the resumed result, sets label's top bit and calls emit again with a null
 * value and itself.
 */
public final class StatusFlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Emitter L$0;
    public final StatusFlowCollector this$0;

    public StatusFlowCollectContinuation(StatusFlowCollector statusFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = statusFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
