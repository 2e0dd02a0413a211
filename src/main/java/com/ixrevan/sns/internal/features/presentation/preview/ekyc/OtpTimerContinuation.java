/*
 * Resume frame for runOtpTimer that keeps the duration and the OTP settings across a suspension.
 * On resume it stores the result, sets label's top bit and calls runOtpTimer again, passing 0L
 * rather than the saved duration.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import com.ixrevan.sns.internal.features.presentation.otp.OtpSettings;

import unnamed.ContinuationImpl;

public final class OtpTimerContinuation extends ContinuationImpl {
    public long duration;
    public OtpSettings otp;
    public Object result;
    public int label;
    public final EkycPreviewViewModel viewModel;

    public OtpTimerContinuation(EkycPreviewViewModel ekycPreviewViewModel, ContinuationImpl continuation) {
        super(continuation);
        viewModel = ekycPreviewViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return viewModel.runOtpTimer(0L, this);
    }
}
