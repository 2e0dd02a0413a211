/*
 * Zero-argument function that returns the presenter it was built with, so the presenter can be
 * passed where a lazily called owner provider is expected.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentLambda extends KotlinLambda implements Function0 {
    public final VerificationPresenter presenter;

    public FragmentLambda(VerificationPresenter verificationPresenter) {
        super(0);
        this.presenter = verificationPresenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.presenter;
    }
}
