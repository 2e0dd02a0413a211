package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of InstructionsFlow.resolveFlow between resumptions, keeping the
 * instruction info across the suspension.
 */
public final class InstructionsFlowContinuation extends ContinuationImpl {
    public InstructionInfo instructionInfo;
    public Object result;
    public int label;

    public InstructionsFlowContinuation(ContinuationImpl continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so resolveFlow continues from the
        // saved label instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return InstructionsFlow.Companion.resolveFlow(null, null, null, this);
    }
}
