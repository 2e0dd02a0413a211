/*
 * Zero-argument function returning the OTP input fragment it holds, so the fragment can act as
 * owner where a lazily called provider is needed.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentLambda extends KotlinLambda implements Function0 {
    public final OtpInputFragment fragment;

    public FragmentLambda(OtpInputFragment otpInputFragment) {
        super(0);
        this.fragment = otpInputFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.fragment;
    }
}
