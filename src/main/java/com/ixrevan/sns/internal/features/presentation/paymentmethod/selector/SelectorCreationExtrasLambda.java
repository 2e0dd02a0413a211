/*
 * Lazily resolves a ViewModelStoreOwner and returns its default CreationExtras when it implements
 * HasDefaultViewModelProviderFactory; otherwise it returns z02.b.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector;

import kotlin.jvm.functions.Function0;

import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;
import unnamed.z02;

public final class SelectorCreationExtrasLambda extends Lambda implements Function0 {
    public final Lazy $lazyOwner;

    public SelectorCreationExtrasLambda(Lazy lazy) {
        super(0);
        this.$lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // The Lazy is forced here, so the owner is resolved only when extras are first requested.
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.$lazyOwner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        return z02.b;
    }
}
