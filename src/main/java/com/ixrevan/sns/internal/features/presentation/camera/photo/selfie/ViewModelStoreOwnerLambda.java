/*
 * Function0 that reads the owner from its Lazy on each invoke and returns that owner's
 * ViewModelStore. A value that is not a ViewModelStoreOwner fails the cast.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerLambda extends KotlinLambda implements Function0 {
    public final Lazy $ownerProducer$delegate;

    public ViewModelStoreOwnerLambda(Lazy lazy) {
        super(0);
        $ownerProducer$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) $ownerProducer$delegate.getValue()).getViewModelStore();
    }
}
