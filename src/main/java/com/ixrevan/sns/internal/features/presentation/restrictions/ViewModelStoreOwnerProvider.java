/*
 * Function0 that asks an OwnerProvider for its fragment and returns it typed as a
 * ViewModelStoreOwner. If the object is not one, the cast throws ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {

    public final OwnerProvider provider;


    public ViewModelStoreOwnerProvider(OwnerProvider provider) {
        super(0);
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) provider.invoke();
    }
}
