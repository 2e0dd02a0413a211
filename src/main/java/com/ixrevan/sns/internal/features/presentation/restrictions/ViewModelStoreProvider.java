/*
 * Function0 that resolves the lazy owner on first use and returns its ViewModelStore. A later call
 * reuses the owner that the Lazy already holds.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {

    public final Lazy lazyOwner;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
    }
}
