/*
 * Supplies CreationExtras for building a view model, taken from a ViewModelStoreOwner that is
 * resolved lazily.
 */
package com.ixrevan.sns.internal.features.presentation.error;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ErrorCreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy lazy;

    public ErrorCreationExtrasProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        // The Lazy is resolved here rather than at construction, so the owner is created only when
        // extras are first asked for.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
        HasDefaultViewModelProviderFactory factory;
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factory = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factory = null;
        }
        // An owner that is not a HasDefaultViewModelProviderFactory yields CreationExtras.Empty,
        // so the view model is created with no default extras.
        if (factory != null) {
            return factory.getDefaultViewModelCreationExtras();
        }
        return CreationExtras.Empty.INSTANCE;
    }
}
