package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

/**
 * Zero-argument function that returns the fragment it was built with; ViewModelStoreOwnerProvider
 * calls it to obtain that fragment.
 */
public final class FragmentProvider extends KotlinLambda implements Function0 {
    public final EmailVerificationFragment fragment;

    public FragmentProvider(EmailVerificationFragment emailVerificationFragment) {
        super(0);
        this.fragment = emailVerificationFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
