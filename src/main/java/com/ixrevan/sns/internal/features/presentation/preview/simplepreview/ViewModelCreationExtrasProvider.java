package com.ixrevan.sns.internal.features.presentation.preview.simplepreview;

import kotlin.jvm.functions.Function0;

import unnamed.DefaultCreationExtrasOwner;
import unnamed.EmptyCreationExtras;
import unnamed.KotlinLambda;
import unnamed.Lazy;
import unnamed.ViewModelStoreHolder;

/**
 * Yields the owner's default creation extras when it offers them, and an empty set otherwise.
 */
public final class ViewModelCreationExtrasProvider extends KotlinLambda implements Function0 {
    public final Lazy $ownerLazy;

    public ViewModelCreationExtrasProvider(Lazy ownerLazy) {
        super(0);
        this.$ownerLazy = ownerLazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        DefaultCreationExtrasOwner extrasOwner;
        ViewModelStoreHolder value = (ViewModelStoreHolder) this.$ownerLazy.getValue();
        // An owner without default extras still works and falls through to the empty extras below.
        if (value instanceof DefaultCreationExtrasOwner) {
            extrasOwner = (DefaultCreationExtrasOwner) value;
        } else {
            extrasOwner = null;
        }
        if (extrasOwner != null) {
            return extrasOwner.getDefaultViewModelCreationExtras();
        }
        // The shared empty instance is returned, never null.
        return EmptyCreationExtras.INSTANCE;
    }
}
