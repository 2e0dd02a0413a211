/*
 * Supplies the view model store owner by calling the fragment provider and casting its result. It
 * throws a ClassCastException if that result is not a ViewModelStoreOwner.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelOwnerProvider extends KotlinLambda implements Function0 {
    public final FragmentProvider fragmentProvider;

    public ViewModelOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.fragmentProvider.invoke();
    }
}
