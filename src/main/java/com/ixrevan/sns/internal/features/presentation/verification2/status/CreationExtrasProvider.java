/*
 * Lazily provides view model creation extras from the owner resolved by the given Lazy, falling
 * back to empty extras.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import kotlin.jvm.functions.Function0;

import unnamed.CreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy $ownerProducer$delegate;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        this.$ownerProducer$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        // Resolving the Lazy here, and not in the constructor, delays creation of the owner until
        // extras are first requested.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.$ownerProducer$delegate.getValue();
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
        if (hasDefaultViewModelProviderFactory != null) {
            return hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras();
        }
        // Owners that offer no default factory get CreationExtras.EMPTY instead of null.
        return CreationExtras.EMPTY;
    }
}
