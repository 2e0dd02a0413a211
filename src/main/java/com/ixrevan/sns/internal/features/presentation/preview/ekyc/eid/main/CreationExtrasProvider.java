/*
 * Supplies CreationExtras for a view model lookup: it resolves the lazily held owner and uses its
 * default creation extras when it offers them, else z02.b.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import unnamed.z02;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy lazyOwner;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // The cast assumes lazyOwner yields a ViewModelStoreOwner; any other value throws
        // ClassCastException here.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazyOwner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        // Reached when the owner does not implement HasDefaultViewModelProviderFactory.
        return z02.b;
    }
}
