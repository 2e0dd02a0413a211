/*
 * Suspended state for CalibrationController.finalizeCalibration: savedState and sample keep the
 * method's locals, including the CalibrationSample, across a suspension, and resuming calls
 * finalizeCalibration with a null first argument and this continuation.
 */
package com.ixrevan.sns.internal.features.presentation.prooface.session;

import com.ixrevan.sns.internal.features.data.model.prooface.CalibrationSample;

import unnamed.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object savedState;
    public CalibrationSample sample;
    public Object result;
    public int label;
    public final CalibrationController controller;

    public ResultContinuation(CalibrationController calibrationController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.controller = calibrationController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.controller.finalizeCalibration(null, this);
    }
}
