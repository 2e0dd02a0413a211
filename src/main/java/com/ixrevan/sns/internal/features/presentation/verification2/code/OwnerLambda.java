/*
 * Zero-argument function that forwards to a FragmentLambda and returns the OTP fragment it yields,
 * deferring the lookup until invoked.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.code;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class OwnerLambda extends KotlinLambda implements Function0 {
    public final FragmentLambda ownerProvider;

    public OwnerLambda(FragmentLambda fragmentLambda) {
        super(0);
        this.ownerProvider = fragmentLambda;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.ownerProvider.invoke();
    }
}
