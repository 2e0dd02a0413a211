/*
 * Function0 that calls the wrapped ViewModelProviderLambda and casts its SelfieCaptureFragment
 * result to ViewModelStoreOwner. The cast throws ClassCastException if that fragment is not one.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class OwnerProviderLambda extends KotlinLambda implements Function0 {
    public final ViewModelProviderLambda $ownerProducer;

    public OwnerProviderLambda(ViewModelProviderLambda viewModelProviderLambda) {
        super(0);
        $ownerProducer = viewModelProviderLambda;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) $ownerProducer.invoke();
    }
}
