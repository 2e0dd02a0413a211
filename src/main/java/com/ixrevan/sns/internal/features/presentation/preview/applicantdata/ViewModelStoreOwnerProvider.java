/*
 * Wraps a StoreOwnerProvider as a function that yields a ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {
    public final StoreOwnerProvider $ownerProvider;

    public ViewModelStoreOwnerProvider(StoreOwnerProvider storeOwnerProvider) {
        super(0);
        this.$ownerProvider = storeOwnerProvider;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the provided owner is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.$ownerProvider.invoke();
    }
}
