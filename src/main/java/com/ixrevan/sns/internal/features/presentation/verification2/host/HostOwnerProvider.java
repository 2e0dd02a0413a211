/*
 * No-argument function that returns the host fragment it was built with; ViewModelOwnerProvider
 * calls it to obtain the view-model store owner.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class HostOwnerProvider extends KotlinLambda implements Function0 {
    public final VerificationStepHostFragment this$0;

    public HostOwnerProvider(VerificationStepHostFragment verificationStepHostFragment) {
        super(0);
        this.this$0 = verificationStepHostFragment;
    }

    @Override
    public final Object invoke() {
        return this.this$0;
    }
}
