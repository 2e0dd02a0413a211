/*
 * Supplies view-model creation extras for an owner held in a Lazy. Invoking it resolves the owner
 * and uses that owner's default extras when it offers a default factory, and otherwise returns the
 * shared empty extras.
 */
package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import androidx.lifecycle.ViewModelStoreOwner;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    public final Lazy ownerHolder;

    public CreationExtrasProvider(Lazy arg) {
        super(0);
        this.ownerHolder = arg;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerHolder.getValue();
        // Owners without a default factory take the empty-extras branch, so the result is never
        // null.
        HasDefaultViewModelProviderFactory lifecycle = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        return lifecycle != null ? lifecycle.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
