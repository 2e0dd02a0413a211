/*
 * Returns the fragment from fragmentProvider as a ViewModelStoreOwner, so view model lookups use
 * the preview fragment's store. A fragment that is not an owner would throw ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class FragmentOwnerProvider extends KotlinLambda implements Function0 {
    public final FragmentProvider fragmentProvider;

    public FragmentOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) fragmentProvider.invoke();
    }
}
