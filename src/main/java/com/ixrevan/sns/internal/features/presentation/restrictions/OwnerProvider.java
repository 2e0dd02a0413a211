/*
 * Function0 that always returns the RestrictionsFragment it was built with. It lets callers supply
 * the fragment lazily as an owner.
 */
package com.ixrevan.sns.internal.features.presentation.restrictions;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class OwnerProvider extends KotlinLambda implements Function0 {

    public final RestrictionsFragment owner;

    public OwnerProvider(RestrictionsFragment fragment) {
        super(0);
        this.owner = fragment;
    }

    @Override
    public final Object invoke() {
        return owner;
    }
}
