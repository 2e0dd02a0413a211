/*
 * A no-argument function object that returns the ProofOfAddressPreviewFragment it was built with,
 * so OwnerGetter can reach that fragment lazily.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentGetter extends KotlinLambda implements Function0 {
    public final ProofOfAddressPreviewFragment fragment;

    public FragmentGetter(ProofOfAddressPreviewFragment proofOfAddressPreviewFragment) {
        super(0);
        this.fragment = proofOfAddressPreviewFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.fragment;
    }
}
