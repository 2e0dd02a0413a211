/*
 * Single function object that returns, according to a type code, the factory, store owner, store
 * or creation extras for GeoFragment's view model. One class thus backs all four lazy producers.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.jvm.functions.Function0;

public final class GeoActionSelector implements Function0 {
    public final byte type;
    public final GeoFragment fragment;

    public GeoActionSelector(GeoFragment geoFragment, byte type) {
        this.type = type;
        this.fragment = geoFragment;
    }

    @Override
    public final Object invoke() {
        // Codes 0, 1 and 2 select the first three producers; any other code, such as 3, returns
        // the creation extras.
        switch (this.type) {
            case 0:
                return GeoFragment.provideViewModelFactory(this.fragment);
            case 1:
                return GeoFragment.provideViewModelStoreOwner(this.fragment);
            case 2:
                return GeoFragment.provideViewModelStore(this.fragment);
            default:
                return GeoFragment.provideCreationExtras(this.fragment);
        }
    }
}
