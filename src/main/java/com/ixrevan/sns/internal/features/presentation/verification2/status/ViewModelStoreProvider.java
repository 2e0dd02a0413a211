/*
 * A no-argument function that resolves the owner from a Lazy and returns that owner's
 * ViewModelStore.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    public final Lazy $ownerProducer$delegate;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.$ownerProducer$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        // Resolving happens on each call. A Lazy returns the same owner after its first
        // evaluation.
        return ((ViewModelStoreOwner) this.$ownerProducer$delegate.getValue()).getViewModelStore();
    }
}
