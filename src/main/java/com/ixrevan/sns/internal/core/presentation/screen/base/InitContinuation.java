/*
 * Holds the suspended state of BaseVerificationHostViewModel.startNavigation between resumptions.
 * The hostViewModel, instructionInfo and resolver fields carry its locals across a suspension, and
 * viewModel is the instance it runs on. On resume, invokeSuspend keeps the incoming value in
 * result, sets the high bit of label to mark a resumption, and calls startNavigation again with
 * this object.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.InstructionInfo;
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InitContinuation extends ContinuationImpl {
    public BaseVerificationHostViewModel hostViewModel;
    public InstructionInfo instructionInfo;
    public InstructionsResolver resolver;
    public Object result;
    public int label;
    public final BaseVerificationHostViewModel viewModel;

    public InitContinuation(BaseVerificationHostViewModel baseVerificationHostViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = baseVerificationHostViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BaseVerificationHostViewModel.startNavigation(this.viewModel, this);
    }
}
