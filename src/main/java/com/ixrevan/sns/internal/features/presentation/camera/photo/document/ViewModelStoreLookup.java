/*
 * Returns the view model store of the owner held in the given Lazy, reading the Lazy on each call.
 * A null owner makes the call fail.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreLookup extends KotlinLambda implements Function0 {
    public final Lazy ownerLazy;

    public ViewModelStoreLookup(Lazy lazy) {
        super(0);
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) this.ownerLazy.getValue()).getViewModelStore();
    }
}
