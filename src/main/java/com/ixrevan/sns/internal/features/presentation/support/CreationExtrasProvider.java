package com.ixrevan.sns.internal.features.presentation.support;

import kotlin.jvm.functions.Function0;

import unnamed.EmptyCreationExtras;
import unnamed.HasDefaultCreationExtras;
import unnamed.KotlinLambda;
import kotlin.Lazy;
import unnamed.ViewModelStoreOwner;

public final class CreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy ownerHolder;

    public CreationExtrasProvider(Lazy arg) {
        super(0);
        this.ownerHolder = arg;
    }

    @Override
    public final Object invoke() {
        // Owners without default creation extras get the empty extras instead of null, so the
        // factory always receives a value.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerHolder.getValue();
        HasDefaultCreationExtras lifecycle = owner instanceof HasDefaultCreationExtras ? (HasDefaultCreationExtras) owner : null;
        return lifecycle != null ? lifecycle.getDefaultViewModelCreationExtras() : EmptyCreationExtras.INSTANCE;
    }
}
