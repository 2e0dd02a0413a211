/*
 * Function0 that returns the PhoneVerificationFragment given at construction, so that fragment can
 * serve as the owner wherever a provider function is expected.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.phone;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class ViewModelOwnerProvider extends KotlinLambda implements Function0 {
    public final PhoneVerificationFragment owner;

    public ViewModelOwnerProvider(PhoneVerificationFragment fragment) {
        super(0);
        owner = fragment;
    }

    @Override
    public final Object invoke() {
        return owner;
    }
}
