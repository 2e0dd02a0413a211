/*
 * Wraps FragmentGetter so the fragment it returns is typed as a ViewModelStoreOwner, which the
 * lazy store and extras getters expect.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.poa;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;
import unnamed.ViewModelStoreOwner;

public final class OwnerGetter extends KotlinLambda implements Function0 {
    public final FragmentGetter getter;

    public OwnerGetter(FragmentGetter fragmentGetter) {
        super(0);
        this.getter = fragmentGetter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The cast throws ClassCastException if the returned object is not a ViewModelStoreOwner.
        return (ViewModelStoreOwner) this.getter.invoke();
    }
}
