package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

/**
 * Reads the view model store from the lazily resolved owner, so the owner is only created when the
 * store is first needed.
 */
public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    public final Lazy ownerHolder;

    public ViewModelStoreProvider(Lazy arg) {
        super(0);
        this.ownerHolder = arg;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerHolder.getValue()).getViewModelStore();
    }
}
