/*
 * Supplies creation extras for a view model by resolving the lazily held owner and returning that
 * owner's default extras, or CreationExtras.Empty when the owner has no default factory.
 */
package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy $ownerLazy;

    public ViewModelCreationExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.$ownerLazy = ownerLazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HasDefaultViewModelProviderFactory extrasOwner;
        // Reading the Lazy resolves the owner on first use, and a value that is not a
        // ViewModelStoreOwner throws ClassCastException.
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.$ownerLazy.getValue();
        if (value instanceof HasDefaultViewModelProviderFactory) {
            extrasOwner = (HasDefaultViewModelProviderFactory) value;
        } else {
            extrasOwner = null;
        }
        if (extrasOwner != null) {
            return extrasOwner.getDefaultViewModelCreationExtras();
        }
        // Returning the Empty singleton keeps the result non-null.
        return CreationExtras.Empty.INSTANCE;
    }
}
