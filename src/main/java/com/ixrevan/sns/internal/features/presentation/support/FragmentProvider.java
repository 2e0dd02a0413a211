package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that hands back the support fragment as the owner; the store and extras
 * providers below resolve the owner through it.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    public final SupportFragment fragment;

    public FragmentProvider(SupportFragment arg) {
        super(0);
        this.fragment = arg;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
