/*
 * Resolves the lazy store owner and returns its ViewModelStore. Unlike CreationExtrasProvider it
 * has no fallback, so a null owner throws a NullPointerException.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreProvider extends KotlinLambda implements Function0 {
    public final Lazy ref;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.ref = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ref.getValue()).getViewModelStore();
    }
}
