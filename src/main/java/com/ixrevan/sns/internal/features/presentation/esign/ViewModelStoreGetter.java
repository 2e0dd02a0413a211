/*
 * Returns the view model store of the owner held in a Lazy. The owner is resolved when this
 * function is first invoked, not at construction.
 */
package com.ixrevan.sns.internal.features.presentation.esign;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreGetter extends KotlinLambda implements Function0 {
    public final Lazy $owner$delegate;

    public ViewModelStoreGetter(Lazy lazy) {
        super(0);
        this.$owner$delegate = lazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.$owner$delegate.getValue();
        return owner.getViewModelStore();
    }
}
