package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

/**
 * Zero-argument function that hands back the stored getter as the owner; the store and extras
 * providers below resolve the owner through it.
 */
public final class FragmentProvider extends KotlinLambda implements Function0 {
    public final ViewModelCreationExtrasGetter fragment;

    public FragmentProvider(ViewModelCreationExtrasGetter arg) {
        super(0);
        this.fragment = arg;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
