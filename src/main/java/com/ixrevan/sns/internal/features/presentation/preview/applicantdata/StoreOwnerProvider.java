/*
 * A zero-argument function that returns the ApplicantDataOwner captured at construction, so the
 * owner can be handed out later to code that asks for it.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

public final class StoreOwnerProvider extends KotlinLambda implements Function0 {
    public final ApplicantDataOwner $owner;

    public StoreOwnerProvider(ApplicantDataOwner applicantDataOwner) {
        super(0);
        this.$owner = applicantDataOwner;
    }

    @Override
    public final Object invoke() {
        return this.$owner;
    }
}
