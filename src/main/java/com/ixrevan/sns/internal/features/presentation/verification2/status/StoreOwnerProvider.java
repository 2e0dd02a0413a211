/*
 * A no-argument function that delegates to a FragmentOwnerProvider and returns its result as a
 * ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.status;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class StoreOwnerProvider extends KotlinLambda implements Function0 {
    public final FragmentOwnerProvider $innerOwnerProducer;

    public StoreOwnerProvider(FragmentOwnerProvider fragmentOwnerProvider) {
        super(0);
        this.$innerOwnerProducer = fragmentOwnerProvider;
    }

    @Override
    public final Object invoke() {
        // The cast fails with ClassCastException if the produced object is not a
        // ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.$innerOwnerProducer.invoke();
    }
}
