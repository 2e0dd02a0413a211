/*
 * A no-argument function that returns the captured OtpInputFragment, which OtpStoreOwnerLambda
 * calls to get the view model store owner.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OtpOwnerLambda extends Lambda implements Function0 {
    public final OtpInputFragment fragment;

    public OtpOwnerLambda(OtpInputFragment otpInputFragment) {
        super(0);
        this.fragment = otpInputFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
