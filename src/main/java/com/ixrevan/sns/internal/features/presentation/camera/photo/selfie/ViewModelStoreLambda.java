/*
 * Function0 that resolves a Lazy on each call and returns the ViewModelStore of the value. A value
 * that is not a ViewModelStoreOwner throws ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreLambda extends KotlinLambda implements Function0 {
    public final Lazy $ownerProducer$delegate;

    public ViewModelStoreLambda(Lazy lazy) {
        super(0);
        $ownerProducer$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) $ownerProducer$delegate.getValue()).getViewModelStore();
    }
}
