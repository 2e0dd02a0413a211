/*
 * A no-argument function that returns the fragment it was built with, used as the innermost owner
 * producer for view model lookup.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentOwnerProvider extends KotlinLambda implements Function0 {
    public final VerificationStatusFragment $this_viewModels;

    public FragmentOwnerProvider(VerificationStatusFragment verificationStatusFragment) {
        super(0);
        this.$this_viewModels = verificationStatusFragment;
    }

    @Override
    public final Object invoke() {
        return this.$this_viewModels;
    }
}
