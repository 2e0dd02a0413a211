/*
 * Zero-argument function that returns the fragment from its FragmentProvider, typed as the
 * view-model store owner.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.StoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {
    public final FragmentProvider fragmentProvider;

    public ViewModelStoreOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        // The cast requires the fragment to implement StoreOwner, and it is evaluated on each call
        // rather than cached.
        return (StoreOwner) fragmentProvider.invoke();
    }
}
