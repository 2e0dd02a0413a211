/*
 * Returns the creation extras used when building a geo view model. It reads the store owner held
 * behind a Lazy; if that owner also offers a default view model factory, its default creation
 * extras are returned.
 */
package com.ixrevan.sns.internal.features.presentation.geo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class GeoCreationExtrasProvider extends AbstractLambda implements Function0 {
    public final Lazy owner;

    public GeoCreationExtrasProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.owner.getValue();
        // Owners without a default factory fall back to the empty extras singleton. The Lazy is
        // first resolved on this call.
        HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        return EmptyCreationExtras.INSTANCE;
    }
}
