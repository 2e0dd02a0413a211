/*
 * A no-argument function that returns the ESignFragment it was built with;
 * ViewModelStoreOwnerProvider calls it to obtain the owner.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class ESignOwnerGetter extends KotlinLambda implements Function0 {
    public final ESignFragment $this_viewModels;

    public ESignOwnerGetter(ESignFragment eSignFragment) {
        super(0);
        this.$this_viewModels = eSignFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.$this_viewModels;
    }
}
