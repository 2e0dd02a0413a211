/*
 * Returns the view model store of the owner that ownerLookup resolves, reading the Lazy on each
 * call. A null owner would throw NullPointerException.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.jvm.functions.Function0;

import unnamed.Lazy;
import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreGetter extends KotlinLambda implements Function0 {
    public final Lazy ownerLookup;

    public ViewModelStoreGetter(Lazy lazy) {
        super(0);
        ownerLookup = lazy;
    }

    @Override
    public final Object invoke() {
        return ((ViewModelStoreOwner) ownerLookup.getValue()).getViewModelStore();
    }
}
