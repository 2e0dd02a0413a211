/*
 * Zero-argument function that calls FragmentProvider and casts the result to ViewModelStoreOwner.
 * A returned object that is not a store owner fails here with ClassCastException.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.email;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class ViewModelStoreOwnerProvider extends KotlinLambda implements Function0 {
    public final FragmentProvider ref;

    public ViewModelStoreOwnerProvider(FragmentProvider fragmentProvider) {
        super(0);
        this.ref = fragmentProvider;
    }

    @Override
    public final Object invoke() {
        return (ViewModelStoreOwner) this.ref.invoke();
    }
}
