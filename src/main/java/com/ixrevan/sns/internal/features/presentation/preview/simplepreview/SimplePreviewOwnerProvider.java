package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import unnamed.KotlinLambda;

/**
 * Supplies the captured owner lazily, so the owner is read only when a view-model lookup first
 * asks for it.
 */
public final class SimplePreviewOwnerProvider extends KotlinLambda implements Function0 {
    public final ViewModelCreationExtrasGetter $owner;

    public SimplePreviewOwnerProvider(ViewModelCreationExtrasGetter owner) {
        super(0);
        this.$owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ViewModelCreationExtrasGetter viewModelCreationExtrasGetter = this.$owner;
        // The same captured reference is returned on every call; nothing is created here.
        return viewModelCreationExtrasGetter;
    }
}
