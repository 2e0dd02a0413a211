/*
 * Suspended state for CalibrationController.stepFloatingExposure: resuming stores the result,
 * flags label and re-enters that method with itself, passing 0.0f as the float argument.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import unnamed.ContinuationImpl;

public final class FloatStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CalibrationController controller;

    public FloatStepContinuation(CalibrationController calibrationController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = calibrationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.controller.stepFloatingExposure(0.0f, this);
    }
}
