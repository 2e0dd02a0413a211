/*
 * Supplies creation extras for the view model from a store owner held in a Lazy.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.jvm.functions.Function0;

import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelCreationExtrasGetter extends KotlinLambda implements Function0 {
    public final Lazy $owner$delegate;

    public ViewModelCreationExtrasGetter(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HasDefaultCreationExtras hasDefaultCreationExtras;
        // Reading the Lazy here resolves the owner on the first call rather than at construction.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.$owner$delegate.getValue();
        // Owners that offer default creation extras have those extras returned; any other owner
        // gets EmptyCreationExtras.
        if (owner instanceof HasDefaultCreationExtras) {
            hasDefaultCreationExtras = (HasDefaultCreationExtras) owner;
        } else {
            hasDefaultCreationExtras = null;
        }
        if (hasDefaultCreationExtras != null) {
            return hasDefaultCreationExtras.getDefaultViewModelCreationExtras();
        }
        return EmptyCreationExtras.INSTANCE;
    }
}
