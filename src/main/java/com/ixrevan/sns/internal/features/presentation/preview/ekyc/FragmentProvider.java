/*
 * Function0 that returns the preview fragment it was built with on every call.
 * FragmentOwnerProvider takes it as its input.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentProvider extends KotlinLambda implements Function0 {
    public final EkycPreviewFragment fragment;

    public FragmentProvider(EkycPreviewFragment ekycPreviewFragment) {
        super(0);
        fragment = ekycPreviewFragment;
    }

    @Override
    public final Object invoke() {
        return fragment;
    }
}
