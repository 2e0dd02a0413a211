/*
 * Supplies view model creation extras for an owner held in a Lazy: the owner is resolved on each
 * call, and its default extras are returned when it offers them.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.functions.Function0;

import unnamed.DefaultExtrasOwner;
import unnamed.EmptyExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.StoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy ownerLazy;

    public CreationExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        StoreOwner owner = (StoreOwner) this.ownerLazy.getValue();
        // An owner that is not a DefaultExtrasOwner gets EmptyExtras instead of failing.
        DefaultExtrasOwner extrasOwner = owner instanceof DefaultExtrasOwner ? (DefaultExtrasOwner) owner : null;
        if (extrasOwner != null) {
            return extrasOwner.getDefaultViewModelCreationExtras();
        }
        return EmptyExtras.INSTANCE;
    }
}
