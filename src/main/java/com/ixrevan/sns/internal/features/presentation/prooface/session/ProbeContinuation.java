/*
 * Suspended state for CalibrationController.sampleLuminance: resuming stores the result, sets
 * label's sign bit and re-enters that method with this continuation to resume at the saved step.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class ProbeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CalibrationController controller;

    public ProbeContinuation(CalibrationController calibrationController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = calibrationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.controller.sampleLuminance(this);
    }
}
