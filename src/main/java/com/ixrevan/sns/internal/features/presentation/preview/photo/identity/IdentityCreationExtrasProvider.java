/*
 * Supplies the CreationExtras for the identity screen's view model. It resolves the lazily held
 * ViewModelStoreOwner and returns that owner's default creation extras when it also provides a
 * default factory.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.identity;

import kotlin.jvm.functions.Function0;

import unnamed.CreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class IdentityCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy owner;

    public IdentityCreationExtrasProvider(Lazy lazy) {
        super(0);
        owner = lazy;
    }

    @Override
    public final Object invoke() {
        // getValue triggers resolution of the lazy owner at this point, not earlier.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) owner.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory;
        // An owner lacking HasDefaultViewModelProviderFactory gets CreationExtras.Empty, so this
        // supplier does not fail in that case.
        if (viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory) {
            hasDefaultViewModelProviderFactory = (HasDefaultViewModelProviderFactory) viewModelStoreOwner;
        }
        else {
            hasDefaultViewModelProviderFactory = null;
        }
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
