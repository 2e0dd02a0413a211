/*
 * Zero-argument function that returns the geo fragment it was given. GeoViewModelOwnerProvider
 * invokes it to obtain the store owner.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;

public final class GeoOwnerProvider extends AbstractLambda implements Function0 {
    public final GeoFragment fragment;

    public GeoOwnerProvider(GeoFragment geoFragment) {
        super(0);
        this.fragment = geoFragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment;
    }
}
