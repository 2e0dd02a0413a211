/*
 * Lazily resolves a ViewModelStoreOwner and returns its default CreationExtras when it implements
 * HasDefaultViewModelProviderFactory.
 */
package com.ixrevan.sns.internal.features.presentation.otp;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class OtpCreationExtrasLambda extends Lambda implements Function0 {
    public final Lazy $lazyOwner;

    public OtpCreationExtrasLambda(Lazy lazy) {
        super(0);
        this.$lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // getValue forces the Lazy on the first call, so the owner is resolved only when extras
        // are actually requested, and every later call gets the same owner.
        ViewModelStoreOwner value = (ViewModelStoreOwner) this.$lazyOwner.getValue();
        HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        // Owners without a default factory get the empty extras.
        return CreationExtras.Empty.INSTANCE;
    }
}
