/*
 * Returns the view model store of the owner held behind the Lazy, resolving the Lazy on each call.
 * The value must be a ViewModelStoreOwner, or the cast throws.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class GeoViewModelStoreProvider extends AbstractLambda implements Function0 {
    public final Lazy owner;

    public GeoViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.owner.getValue()).getViewModelStore();
    }
}
