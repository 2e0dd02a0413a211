/*
 * Holds the suspended frame of InstructionsResolver.resolveInstructions. Its fields keep that
 * method's locals, such as the repository, instruction info, step data and payload, across
 * suspension points, and invokeSuspend re-enters the method with this frame.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions;

import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InstructionsContinuation extends ContinuationImpl {
    public DynamicStrings dynamicRepository;
    public InstructionInfo instructionInfo;
    /**
     * Resume point within resolveInstructions, set by that method before it suspends.
     */
    public int label;
    public final InstructionsResolver owner;
    public Parcelable payload;
    public Object result;
    public String stepId;
    public Applicant stepInfo;

    public InstructionsContinuation(InstructionsResolver instructionsResolver, ContinuationImpl continuation) {
        super(continuation);
        this.owner = instructionsResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters resolveInstructions, which reads the label and saved fields from this frame to
        // continue where it left off.
        return this.owner.resolveInstructions(null, null, null, null, this);
    }
}
