/*
 * Supplies creation extras for a lazily created view model, taken from the owner that ownerLookup
 * resolves.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.jvm.functions.Function0;

import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultViewModelProviderFactory;
import unnamed.Lazy;
import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy ownerLookup;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        ownerLookup = lazy;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory factoryOwner;
        // Reading the Lazy here resolves the owner when the extras are requested, not when this
        // provider is built.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerLookup.getValue();
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        } else {
            factoryOwner = null;
        }
        if (factoryOwner != null) {
            return factoryOwner.getDefaultViewModelCreationExtras();
        }
        // An owner with no default factory gets the empty extras instance. A null owner gets it
        // too, because instanceof is false for null.
        return EmptyCreationExtras.INSTANCE;
    }
}
