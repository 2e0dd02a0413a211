/*
 * Suspended frame for OtpInputViewModel.onPrepare. invokeSuspend saves the resumed value, flags
 * the label and re-enters onPrepare with this frame, so onPrepare continues at the saved step.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OtpPrepareContinuation extends ContinuationImpl {
    public int label;
    public final OtpInputViewModel owner;
    public Object result;

    public OtpPrepareContinuation(OtpInputViewModel otpInputViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = otpInputViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.onPrepare(this);
    }
}
