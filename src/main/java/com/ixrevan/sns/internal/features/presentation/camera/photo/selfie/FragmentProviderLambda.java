/*
 * Function0 that calls the wrapped FragmentOwnerLambda and returns its result as a
 * ViewModelStoreOwner. The cast throws ClassCastException if the fragment is not one.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class FragmentProviderLambda extends KotlinLambda implements Function0 {
    public final FragmentOwnerLambda $ownerProducer;

    public FragmentProviderLambda(FragmentOwnerLambda fragmentOwnerLambda) {
        super(0);
        $ownerProducer = fragmentOwnerLambda;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) $ownerProducer.invoke();
    }
}
