/*
 * Returns the ViewModelStore of the owner held in a Lazy, resolving that owner on first use, so
 * the view model is stored in and scoped to that owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreGetter extends KotlinLambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelStoreGetter(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
