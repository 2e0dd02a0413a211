/*
 * Function0 that returns the default ViewModel creation extras of the owner held in a Lazy, or
 * EmptyCreationExtras when that owner cannot supply them.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.selfie;

import kotlin.jvm.functions.Function0;

import unnamed.CreationExtrasOwner;
import unnamed.EmptyCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class DefaultCreationExtrasLambda extends KotlinLambda implements Function0 {
    public final Lazy $ownerProducer$delegate;

    public DefaultCreationExtrasLambda(Lazy lazy) {
        super(0);
        $ownerProducer$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        // The owner is fetched from the Lazy on each invoke, not once at construction.
        ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner) $ownerProducer$delegate.getValue();
        boolean z = viewModelStoreOwner instanceof CreationExtrasOwner;
        if (!z) {
            viewModelStoreOwner = null;
        }
        CreationExtrasOwner creationExtrasOwner = (CreationExtrasOwner) viewModelStoreOwner;
        // Reached when the owner failed the instanceof check above, so non-CreationExtrasOwner
        // owners never reach a cast.
        if (creationExtrasOwner == null) {
            return EmptyCreationExtras.INSTANCE;
        }
        return creationExtrasOwner.getDefaultViewModelCreationExtras();
    }
}
