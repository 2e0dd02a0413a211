/*
 * Supplies the CreationExtras for a lazily created view model. It resolves the owner from the Lazy
 * and uses its default extras when it implements HasDefaultViewModelProviderFactory.
 */
package com.ixrevan.sns.internal.features.presentation.preview.selfie;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ViewModelCreationExtrasGetter extends Lambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelCreationExtrasGetter(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // getValue resolves the owner Lazy on first access and returns the same owner afterwards.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) this.ownerLazy.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = viewModelStoreOwner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) viewModelStoreOwner : null;
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners without a default factory get CreationExtras.Empty, so creation proceeds with no
        // extras rather than failing.
        return CreationExtras.Empty.INSTANCE;
    }
}
