/*
 * Supplies view-model creation extras from a lazily resolved store owner, and falls back to an
 * empty extras set.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

import unnamed.ExtrasOwner;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.StoreOwner;
import unnamed.ViewModelExtras;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy lazyOwner;

    public CreationExtrasProvider(Lazy lazy) {
        super(0);
        lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // The lazy is resolved here rather than in the constructor, so the owner lookup waits
        // until extras are first requested.
        StoreOwner owner = (StoreOwner) lazyOwner.getValue();
        ExtrasOwner extrasOwner = null;
        if (owner instanceof ExtrasOwner) {
            extrasOwner = (ExtrasOwner) owner;
        }
        // Owners that do not implement ExtrasOwner get ViewModelExtras.EMPTY instead of null.
        return extrasOwner != null ? extrasOwner.getDefaultViewModelCreationExtras() : ViewModelExtras.EMPTY;
    }
}
