/*
 * Producer that calls HostOwnerProvider and returns its result as a ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelOwnerProvider extends KotlinLambda implements Function0 {
    public final HostOwnerProvider $ownerProducer;

    public ViewModelOwnerProvider(HostOwnerProvider hostOwnerProvider) {
        super(0);
        this.$ownerProducer = hostOwnerProvider;
    }

    @Override
    public final Object invoke() {
        // The cast fails with ClassCastException if the producer's result is not a
        // ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.$ownerProducer.invoke();
    }
}
