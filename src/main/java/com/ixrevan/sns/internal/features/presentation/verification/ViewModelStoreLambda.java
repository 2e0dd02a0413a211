/*
 * Zero-argument function that forces a lazy owner on each call and returns that owner's
 * ViewModelStore; the owner must implement ViewModelStoreOwner or the cast throws.
 */
package com.ixrevan.sns.internal.features.presentation.verification;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreLambda extends KotlinLambda implements Function0 {
    public final Lazy lazyOwner;

    public ViewModelStoreLambda(Lazy lazy) {
        super(0);
        this.lazyOwner = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.lazyOwner.getValue()).getViewModelStore();
    }
}
