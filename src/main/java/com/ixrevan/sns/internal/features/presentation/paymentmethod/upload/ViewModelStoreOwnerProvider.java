/*
 * Function0 that asks a StateProvider for its object and returns it as a StoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.StoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {
    public final StateProvider provider;

    public ViewModelStoreOwnerProvider(StateProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        // The cast throws ClassCastException if the provided object is not a StoreOwner.
        StoreOwner owner = (StoreOwner) this.provider.invoke();
        return owner;
    }
}
