/*
 * Suspended frame for OtpInputViewModel.getResendCountdownText, keeping a step value and a timeout
 * across suspension points.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OtpVerifyContinuation extends ContinuationImpl {
    public int label;
    public final OtpInputViewModel owner;
    public Object result;
    public OtpDefaults step;
    public long timeout;

    public OtpVerifyContinuation(OtpInputViewModel otpInputViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = otpInputViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters getResendCountdownText, which reads its label and saved fields from this frame
        // to continue.
        return this.owner.getResendCountdownText(this);
    }
}
