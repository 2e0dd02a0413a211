/*
 * Zero-argument function that yields the view-model store of a lazily resolved owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.StoreOwner;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    public final Lazy lazyOwner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        // Resolves the lazy on each call, and the owner must be a non-null StoreOwner.
        return ((StoreOwner) lazyOwner.getValue()).getViewModelStore();
    }
}
