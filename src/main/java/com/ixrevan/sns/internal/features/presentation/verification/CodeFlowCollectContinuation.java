package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.coroutines.Continuation;

import unnamed.Emitter;
import unnamed.ContinuationImpl;

/**
 * Continuation for CodeFlowCollector.emit, with slots for the emitter, a VerificationInputState
 * and three strings kept across a suspension. invokeSuspend records the result, sets label's top
 * bit and calls emit again with a null value and itself.
 */
public final class CodeFlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Emitter L$0;
    public VerificationInputState L$1;
    public String L$2;
    public String L$3;
    public String L$4;
    public final CodeFlowCollector this$0;

    public CodeFlowCollectContinuation(CodeFlowCollector codeFlowCollector, Continuation continuation) {
        super(continuation);
        this.this$0 = codeFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
