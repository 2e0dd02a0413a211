/*
 * Supplies the view-model creation extras from a lazily obtained ViewModelStoreOwner. It uses the
 * owner's default extras when the owner also provides a default factory, and EmptyCreationExtras
 * otherwise.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo;

import kotlin.jvm.functions.Function0;

import unnamed.AbstractLambda;
import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelCreationExtrasGetter extends AbstractLambda implements Function0 {
    public final Lazy owner;

    public ViewModelCreationExtrasGetter(Lazy lazy) {
        super(0);
        owner = lazy;
    }

    @Override
    public final Object invoke() {
        // Reading the Lazy here, not at construction, defers resolving the owner until extras are
        // first requested.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        } else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners without a default factory get EmptyCreationExtras instead of null.
        return EmptyCreationExtras.INSTANCE;
    }
}
