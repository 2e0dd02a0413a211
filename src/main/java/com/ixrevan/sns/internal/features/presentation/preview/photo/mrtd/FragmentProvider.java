/*
 * Zero-argument function that returns the preview fragment captured at construction, and forms the
 * start of the store-owner provider chain.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class FragmentProvider extends KotlinLambda implements Function0 {
    public final MrtdPreviewFragment fragment;

    public FragmentProvider(MrtdPreviewFragment mrtdPreviewFragment) {
        super(0);
        fragment = mrtdPreviewFragment;
    }

    @Override
    public final Object invoke() {
        // Returns the same instance on every call and creates nothing.
        return fragment;
    }
}
