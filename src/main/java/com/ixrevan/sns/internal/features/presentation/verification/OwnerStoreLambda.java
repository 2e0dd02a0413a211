/*
 * Zero-argument function that forwards to a FragmentLambda and returns its result, the presenter,
 * so the owner is fetched only when this is invoked.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class OwnerStoreLambda extends KotlinLambda implements Function0 {
    public final FragmentLambda ownerProvider;

    public OwnerStoreLambda(FragmentLambda fragmentLambda) {
        super(0);
        this.ownerProvider = fragmentLambda;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.ownerProvider.invoke();
    }
}
