/*
 * Returns the creation extras used when building a view model. It reads the store owner held
 * behind a Lazy; if that owner also offers a default view model factory, its default creation
 * extras are returned.
 */
package com.ixrevan.sns.internal.features.presentation.exitsurvey;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends AbstractLambda implements Function0 {
    public final Lazy owner;

    public CreationExtrasProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.owner.getValue();
        // The Lazy is resolved only here, when extras are first asked for. An owner without a
        // default factory gets the empty extras singleton instead.
        HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        return EmptyCreationExtras.INSTANCE;
    }
}
